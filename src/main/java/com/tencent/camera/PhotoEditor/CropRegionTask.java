/*
 * Queued by EditHistory.refreshCrop to draw the top operation's crop rectangle through the
 * renderer.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;

class CropRegionTask
  implements Runnable
{
  final int index;
  final EditHistory history;
  final RectF region;

  CropRegionTask(EditHistory paramEditHistory, RectF paramRectF, int paramInt)
  {
    this.history = paramEditHistory;
    this.region = paramRectF;
    this.index = paramInt;
  }

  @Override
  public void run()
  {
    // The crop region goes with the other buffer (index ^ 1, so 1 becomes 0), and the full unit
    // rectangle goes with the buffer at index.
    this.history.renderer.applyRects(this.region, this.history.imageBuffers[(this.index ^ 0x1)], new RectF(0.0F, 0.0F, 1.0F, 1.0F), this.history.imageBuffers[this.index]);
  }
}
