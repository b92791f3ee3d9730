/*
 * A callback that receives the new index as a single int whenever an index changes.
 */
package com.tencent.camera.gallery3d.app;

public abstract interface IndexCallback
{
  public abstract void onIndexChanged(int paramInt);
}
