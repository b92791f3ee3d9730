/*
 * Undo button handler: shows progress and queues an undo that keeps the removed operation for
 * redo; RefreshCallback hides the progress once it finishes.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class EditActionClickListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  EditActionClickListener(PhotoEditor paramPhotoEditor)
  {
    this.editor = paramPhotoEditor;
  }

  @Override
  public void onClick(View paramView)
  {
    this.editor.showProgress();
    this.editor.controller.undo(new RefreshCallback(this), true);
  }
}
