package com.tencent.camera.PhotoEditor;

import android.view.View;

class RedoClickListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  RedoClickListener(PhotoEditor paramPhotoEditor)
  {
    this.editor = paramPhotoEditor;
  }

  @Override
  public void onClick(View paramView)
  {
    // Shows progress, then queues a redo whose completion goes to RedoClickCallback.
    this.editor.showProgress();
    this.editor.controller.redo(new RedoClickCallback(this));
  }
}
