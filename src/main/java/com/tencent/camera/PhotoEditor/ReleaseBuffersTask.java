/*
 * Queued by EditHistory.release: releases all filters, detaches the image from the view, and frees
 * the original image and both render buffers, nulling each reference.
 */
package com.tencent.camera.PhotoEditor;

import com.tencent.camera.PhotoEditor.filters.BaseFilter;

class ReleaseBuffersTask
  implements Runnable
{
  final EditHistory history;

  ReleaseBuffersTask(EditHistory paramEditHistory)
  {
    this.history = paramEditHistory;
  }

  @Override
  public void run()
  {
    BaseFilter.releaseAll();
    // The view is cleared before the buffers it may be showing are released.
    this.history.view.setEffectAnimated(null, false);
    if (this.history.currentImage != null)
      this.history.currentImage.release();
    this.history.currentImage = null;
    for (int i = 0; i < this.history.imageBuffers.length; i++)
    {
      if (this.history.imageBuffers[i] != null)
        this.history.imageBuffers[i].release();
      this.history.imageBuffers[i] = null;
    }
  }
}
