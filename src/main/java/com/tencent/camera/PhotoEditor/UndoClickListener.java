package com.tencent.camera.PhotoEditor;

import android.view.View;

class UndoClickListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  UndoClickListener(PhotoEditor paramPhotoEditor)
  {
    this.editor = paramPhotoEditor;
  }

  @Override
  public void onClick(View paramView)
  {
    // Shows progress, then queues a redo whose completion goes to UndoCallback.
    this.editor.showProgress();
    this.editor.controller.redo(new UndoCallback(this));
  }
}
