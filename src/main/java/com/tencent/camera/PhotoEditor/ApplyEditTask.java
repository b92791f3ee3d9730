/*
 * Queued by EditHistory.applyEdit: sets the filter of the newest operation on the undo stack,
 * re-renders that step through updateTop when refresh is set, and posts an EditRunnable to the
 * view when a callback exists.
 */
package com.tencent.camera.PhotoEditor;

import com.tencent.camera.PhotoEditor.filters.BaseFilter;

class ApplyEditTask
  implements Runnable
{
  final Callback callback;
  final EditHistory history;
  final boolean refresh;
  final boolean applyFlag;
  final BaseFilter operation;

  ApplyEditTask(EditHistory paramEditHistory, BaseFilter paramIImageFilter, boolean paramBoolean1, boolean paramBoolean2, Callback paramCallback)
  {
    this.history = paramEditHistory;
    this.operation = paramIImageFilter;
    this.refresh = paramBoolean1;
    this.applyFlag = paramBoolean2;
    this.callback = paramCallback;
  }

  @Override
  public void run()
  {
    ((EditOperation)this.history.undoStack.get(-1 + this.history.undoStack.size())).setFilter(this.operation);
    if (this.refresh)
      this.history.updateTop(this.applyFlag);
    if (this.callback != null)
      this.history.view.post(new EditRunnable(this));
  }
}
