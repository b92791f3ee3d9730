/*
 * Queued by resetState: marks the top step as not applied and clears the top operation's entries;
 * with an empty stack, only the flag is reset.
 */
package com.tencent.camera.PhotoEditor;

class ResetStateTask
  implements Runnable
{
  final EditHistory history;

  ResetStateTask(EditHistory paramEditHistory)
  {
    this.history = paramEditHistory;
  }

  @Override
  public void run()
  {
    this.history.applied = false;
    if (this.history.undoStack.size() > 0)
      ((EditOperation)this.history.undoStack.get(-1 + this.history.undoStack.size())).clearHistory();
  }
}
