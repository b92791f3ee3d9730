package com.tencent.playpic;

public abstract interface PuzzlePhotoFrameThumbnail$PuzzlePhotoFrameInterface
{
  /**
   * Called on finger up with this thumbnail's frameIndex, only while it is unselected.
   */
  public abstract void onFrameSelected(int frameIndex);
}
