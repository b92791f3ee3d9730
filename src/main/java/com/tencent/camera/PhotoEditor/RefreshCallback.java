/*
 * Undo completion callback from EditActionClickListener that only hides the editor's progress
 * indicator.
 */
package com.tencent.camera.PhotoEditor;

class RefreshCallback
  implements Callback
{
  final EditActionClickListener action;

  RefreshCallback(EditActionClickListener paramEditActionClickListener)
  {
    this.action = paramEditActionClickListener;
  }

  @Override
  public void onComplete()
  {
    this.action.editor.dismissProgress();
  }
}
