/*
 * Receives the loaded source bitmap. On success it passes the bitmap to the controller as the
 * preview, with a ReadyCallback to finish setup; on failure it disables saving and leaves the
 * editor.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

class BitmapReadyCallback
  implements BitmapConsumer
{
  final PhotoEditor editor;

  BitmapReadyCallback(PhotoEditor paramPhotoEditor)
  {
    this.editor = paramPhotoEditor;
  }

  @Override
  public void onBitmapLoaded(Bitmap paramBitmap)
  {
    if (paramBitmap == null)
    {
      this.editor.saveButton.setEnabled(false);
      this.editor.dismissProgress();
      this.editor.finishWithTransition();
    }
    else
    {
      this.editor.controller.setPreviewBitmap(paramBitmap, new ReadyCallback(this));
    }
  }
}
