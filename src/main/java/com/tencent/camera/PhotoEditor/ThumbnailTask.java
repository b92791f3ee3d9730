/*
 * Queued by requestThumbnail: converts the latest counted render to a Bitmap and posts it back in
 * a BitmapDeliveryTask.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

class ThumbnailTask
  implements Runnable
{
  final BitmapCallback callback;
  final EditHistory history;

  ThumbnailTask(EditHistory paramEditHistory, BitmapCallback paramBitmapCallback)
  {
    this.history = paramEditHistory;
    this.callback = paramBitmapCallback;
  }

  @Override
  public void run()
  {
    // Index of the newest counted step: with three operations, it is 2 when applied is true and 1
    // when it is false. Below 0, the original image is used.
    int i = this.history.undoStack.size() - (this.history.applied ? 1 : 2);
    ImageBuffer localImageBuffer;
    if (i < 0)
      localImageBuffer = this.history.currentImage;
    else
      localImageBuffer = this.history.imageBuffers[this.history.bufferIndex(i)];
    Bitmap localBitmap = localImageBuffer != null ? localImageBuffer.toBitmap() : null;
    this.history.view.post(new BitmapDeliveryTask(this, localBitmap));
  }
}
