/*
 * Completion callback for setting the preview bitmap: marks the editor ready, hides progress,
 * forces a photo view redraw and enables saving.
 */
package com.tencent.camera.PhotoEditor;

class ReadyCallback
  implements Callback
{
  final BitmapReadyCallback callback;

  ReadyCallback(BitmapReadyCallback paramBitmapReadyCallback)
  {
    this.callback = paramBitmapReadyCallback;
  }

  @Override
  public void onComplete()
  {
    // Setting paused is what allows BackClickListener and SaveClickListener to act.
    this.callback.editor.paused = true;
    this.callback.editor.dismissProgress();
    this.callback.editor.photoView.dirty = true;
    this.callback.editor.photoView.requestRender();
    this.callback.editor.saveButton.setEnabled(true);
  }
}
