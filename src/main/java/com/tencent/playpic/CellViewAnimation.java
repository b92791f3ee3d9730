package com.tencent.playpic;

/**
 * Moves a cell's photo from one point to another and, when a scale is set, scales it from one
 * width to another about the point reached, over the frames of a FrameAnimation. Each frame
 * tells the listener only the step since the previous one. A scale lasts one run: a later run
 * without setScale only moves.
 */
public class CellViewAnimation
  implements FrameAnimation.FrameAnimationInterface
{
  private final FrameAnimation frames = new FrameAnimation();
  private CellViewAnimationInterface listener;
  private float fromX;
  private float fromY;
  private float toX;
  private float toY;
  private float fromWidth;
  private float toWidth;
  private float lastProgress;

  public CellViewAnimation()
  {
    frames.setListener(this);
  }

  public void setAnimationInterface(CellViewAnimationInterface listener)
  {
    this.listener = listener;
  }

  public void setDuration(long duration)
  {
    frames.setDuration(duration);
  }

  public void setTranslate(float fromX, float fromY, float toX, float toY)
  {
    this.fromX = fromX;
    this.fromY = fromY;
    this.toX = toX;
    this.toY = toY;
  }

  public void setScale(float fromWidth, float toWidth)
  {
    this.fromWidth = fromWidth;
    this.toWidth = toWidth;
  }

  public void start()
  {
    frames.stop();
    lastProgress = 0.0F;
    frames.start(0);
  }

  public void stop()
  {
    frames.stop();
    fromWidth = 0.0F;
  }

  public boolean isRunning()
  {
    return frames.isRunning();
  }

  @Override
  public void onFrameAnimation(int type, float progress)
  {
    float step = progress - lastProgress;
    listener.onTranslate((toX - fromX) * step, (toY - fromY) * step);
    if (fromWidth > 0.0F)
    {
      float before = fromWidth + (toWidth - fromWidth) * lastProgress;
      float after = fromWidth + (toWidth - fromWidth) * progress;
      listener.onScale(after / before, fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress);
    }
    lastProgress = progress;
    if (progress == 1.0F)
      fromWidth = 0.0F;
    listener.onAnimationUpdate();
  }

  /**
   * Told each frame of a CellViewAnimation, on its timer thread: the move and the scale since the
   * previous frame, then that the frame is done.
   */
  public abstract interface CellViewAnimationInterface
  {
    public abstract void onTranslate(float dx, float dy);

    /**
     * ratio is the scale since the previous frame, about (pivotX, pivotY).
     */
    public abstract void onScale(float ratio, float pivotX, float pivotY);

    public abstract void onAnimationUpdate();
  }
}
