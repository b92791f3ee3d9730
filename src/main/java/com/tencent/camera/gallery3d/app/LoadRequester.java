/*
 * The contract for a loader that starts an asynchronous load, which reports to the given listener
 * and returns its future, and that can pause and resume loading.
 */
package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.util.DataListener;
import com.tencent.camera.gallery3d.util.LoadFuture;

public abstract interface LoadRequester
{
  public abstract LoadFuture requestLoad(DataListener paramDataListener);

  public abstract void pauseLoading();

  public abstract void resumeLoading();
}
