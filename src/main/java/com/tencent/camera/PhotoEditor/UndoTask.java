/*
 * Queued by EditHistory.undo: pops the top operation, keeps it for redo when asked, notifies
 * listeners and replays the remaining stack. The callback is always posted.
 */
package com.tencent.camera.PhotoEditor;

class UndoTask
  implements Runnable
{
  final Callback callback;
  final EditHistory history;
  final boolean pushToRedo;

  UndoTask(EditHistory paramEditHistory, boolean paramBoolean, Callback paramCallback)
  {
    this.history = paramEditHistory;
    this.pushToRedo = paramBoolean;
    this.callback = paramCallback;
  }

  @Override
  public void run()
  {
    if (!this.history.undoStack.empty())
    {
      EditOperation localEditOperation = (EditOperation)this.history.undoStack.pop();
      if (this.pushToRedo)
        this.history.redoStack.push(localEditOperation);
      this.history.notifyState();
      // applied is set before rerender so every remaining step, including the new top, is drawn.
      this.history.applied = true;
      this.history.rerender();
    }
    this.history.postCallback(this.callback);
  }
}
