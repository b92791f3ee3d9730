/*
 * Save button handler that acts once: after the editor is ready, pending blocks repeat clicks,
 * saving is disabled, and a result is set before either applying the tool or exiting.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class SaveClickListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  SaveClickListener(PhotoEditor paramPhotoEditor)
  {
    this.editor = paramPhotoEditor;
  }

  @Override
  public void onClick(View paramView)
  {
    boolean bool = true;
    if ((this.editor.paused) && (!this.editor.pending))
    {
      this.editor.pending = true;
      this.editor.saveButton.setEnabled(false);
      // -1 is Activity.RESULT_OK.
      this.editor.setResult(-1, this.editor.resultIntent);
      if (this.editor.saveUri != null)
      {
        this.editor.applyTool(this.editor.effectsBar);
      }
      else
      {
        PhotoEditor localPhotoEditor = this.editor;
        EffectsBar localEffectsBar = this.editor.effectsBar;
        // The flag passed to exitOrApply is false only when launchedExternally is set.
        if (this.editor.launchedExternally)
          bool = false;
        localPhotoEditor.exitOrApply(localEffectsBar, bool);
      }
    }
  }
}
