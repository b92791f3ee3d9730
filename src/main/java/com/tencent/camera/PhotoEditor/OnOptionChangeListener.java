/*
 * Listener told of an option change through a flag and an int, returning a boolean.
 */
package com.tencent.camera.PhotoEditor;

public abstract interface OnOptionChangeListener
{
  public abstract boolean onOptionChanged(boolean paramBoolean, int paramInt);
}
