/*
 * Listener with two no-argument hooks, one for stepping back and one for stepping forward.
 */
package com.tencent.camera.PhotoEditor;

abstract interface HistoryListener
{
  public abstract void onPrevious();

  public abstract void onNext();
}
