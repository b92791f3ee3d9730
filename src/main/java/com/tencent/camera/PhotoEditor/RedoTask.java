/*
 * Queued by EditHistory.redo: moves the newest redo entry back onto the undo stack and renders it.
 * The callback is posted even when there was nothing to redo.
 */
package com.tencent.camera.PhotoEditor;

class RedoTask
  implements Runnable
{
  final Callback callback;
  final EditHistory history;

  RedoTask(EditHistory paramEditHistory, Callback paramCallback)
  {
    this.history = paramEditHistory;
    this.callback = paramCallback;
  }

  @Override
  public void run()
  {
    if (!this.history.redoStack.empty())
    {
      // pushOperation notifies listeners and clears applied, which updateTop sets again.
      this.history.pushOperation((EditOperation)this.history.redoStack.pop());
      this.history.updateTop(true);
    }
    this.history.postCallback(this.callback);
  }
}
