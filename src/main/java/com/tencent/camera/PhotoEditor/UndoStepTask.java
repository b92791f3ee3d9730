/*
 * Queued by revertLayoutFilter: shows the image from before the top step without changing either
 * stack, then posts a PostRunnable.
 */
package com.tencent.camera.PhotoEditor;

class UndoStepTask
  implements Runnable
{
  final EditHistory history;

  UndoStepTask(EditHistory paramEditHistory)
  {
    this.history = paramEditHistory;
  }

  @Override
  public void run()
  {
    if ((!this.history.undoStack.isEmpty()) && (((EditOperation)this.history.undoStack.get(-1 + this.history.undoStack.size())).canApply()))
    {
      int i = this.history.bufferIndex(-1 + this.history.undoStack.size());
      // With one operation the original image is shown; otherwise the other buffer is shown, which
      // holds step size-2.
      this.history.view.setEffectAnimated(this.history.undoStack.size() - 1 == 0 ? this.history.currentImage : this.history.imageBuffers[(i ^ 0x1)], true);
      this.history.view.post(new PostRunnable(this));
    }
  }
}
