/*
 * Queued by EditHistory.pushEdit: a new edit first reverts and discards every redo entry, then
 * becomes the top of the undo stack.
 */
package com.tencent.camera.PhotoEditor;

class ClearRedoTask
  implements Runnable
{
  final EditHistory history;
  final EditOperation operation;

  ClearRedoTask(EditHistory paramEditHistory, EditOperation paramEditOperation)
  {
    this.history = paramEditHistory;
    this.operation = paramEditOperation;
  }

  @Override
  public void run()
  {
    // Popping until the stack is empty reverts the newest redo entry first.
    while (!this.history.redoStack.empty())
      ((EditOperation)this.history.redoStack.pop()).revert();
    this.history.pushOperation(this.operation);
  }
}
