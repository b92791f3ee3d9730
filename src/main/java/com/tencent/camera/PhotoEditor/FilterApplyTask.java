/*
 * Queued by setPreviewBitmap: wraps the bitmap as the new original image, replays the edit stack
 * over it, then posts the callback to the view.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

class FilterApplyTask
  implements Runnable
{
  final Bitmap bitmap;
  final Callback callback;
  final EditHistory history;

  FilterApplyTask(EditHistory paramEditHistory, Bitmap paramBitmap, Callback paramCallback)
  {
    this.history = paramEditHistory;
    this.bitmap = paramBitmap;
    this.callback = paramCallback;
  }

  @Override
  public void run()
  {
    // The task is skipped entirely while paused, and in that case the callback is never posted.
    if (!this.history.paused)
    {
      this.history.currentImage = ImageBuffer.fromBitmap(this.bitmap);
      this.history.rerender();
      this.history.postCallback(this.callback);
    }
  }
}
