/*
 * Queued by applyLayoutFilter: when the top operation can apply, it shows that step's already
 * rendered buffer again, then posts a RedoCallback.
 */
package com.tencent.camera.PhotoEditor;

class RedoStepTask
  implements Runnable
{
  final EditHistory history;

  RedoStepTask(EditHistory paramEditHistory)
  {
    this.history = paramEditHistory;
  }

  @Override
  public void run()
  {
    if ((!this.history.undoStack.isEmpty()) && (((EditOperation)this.history.undoStack.get(-1 + this.history.undoStack.size())).canApply()))
    {
      // For example, with two operations on the stack the top step is held in buffer 0.
      int i = this.history.bufferIndex(-1 + this.history.undoStack.size());
      this.history.view.setEffectAnimated(this.history.imageBuffers[i], true);
      this.history.view.post(new RedoCallback(this));
    }
  }
}
