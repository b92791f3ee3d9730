/*
 * Bridges a rendered bitmap to saving: when the bitmap is ready it starts an ImageSaveTask for the
 * owning PhotoSaveRunnable's editor, whose result goes to a SaveCallback.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

class BitmapSaveCallback
  implements BitmapCallback
{
  final PhotoSaveRunnable editor;

  BitmapSaveCallback(PhotoSaveRunnable paramPhotoSaveRunnable)
  {
    this.editor = paramPhotoSaveRunnable;
  }

  @Override
  public void onBitmapReady(Bitmap paramBitmap)
  {
    SaveCallback localSaveCallback = new SaveCallback(this);
    new ImageSaveTask(this.editor.editor, null, null, localSaveCallback).execute(new Bitmap[] { paramBitmap });
  }
}
