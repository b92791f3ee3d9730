/*
 * Back-button handler: once the editor is ready, it cancels directly when nothing can be undone
 * and otherwise shows the give-up dialog.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  BackClickListener(PhotoEditor paramPhotoEditor)
  {
    this.editor = paramPhotoEditor;
  }

  @Override
  public void onClick(View paramView)
  {
    // Clicks are ignored while paused is false; ReadyCallback sets it to true once the preview is
    // loaded.
    if (this.editor.paused)
    {
      if (!this.editor.controller.canUndo())
        this.editor.cancelEdit();
      else
        this.editor.giveUpDialog.show();
    }
  }
}
