/*
 * Runnable that EditHistory.postCallback posts to the view, so a queued task's completion callback
 * runs there; a null callback is skipped.
 */
package com.tencent.camera.PhotoEditor;

class CallbackRunnable
  implements Runnable
{
  final Callback callback;
  final EditHistory history;

  CallbackRunnable(EditHistory paramEditHistory, Callback paramCallback)
  {
    this.history = paramEditHistory;
    this.callback = paramCallback;
  }

  @Override
  public void run()
  {
    if (this.callback != null)
      this.callback.onComplete();
  }
}
