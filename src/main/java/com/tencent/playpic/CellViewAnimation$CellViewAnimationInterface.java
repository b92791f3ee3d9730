package com.tencent.playpic;

/**
 * Told each frame of a CellViewAnimation, on its timer thread: the move and the scale since the
 * previous frame, then that the frame is done.
 */
public abstract interface CellViewAnimation$CellViewAnimationInterface
{
  public abstract void onTranslate(float dx, float dy);

  /**
   * ratio is the scale since the previous frame, about (pivotX, pivotY).
   */
  public abstract void onScale(float ratio, float pivotX, float pivotY);

  public abstract void onAnimationUpdate();
}
