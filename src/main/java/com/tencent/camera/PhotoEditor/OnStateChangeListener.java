/*
 * Receives whether undo and redo are available, in that order, as StateNotifier passes them.
 */
package com.tencent.camera.PhotoEditor;

public abstract interface OnStateChangeListener
{
  public abstract void onStateChanged(boolean paramBoolean1, boolean paramBoolean2);
}
