package com.tencent.playpic;

/**
 * Told each frame of a FrameAnimation, on the animation's timer thread: the type given to start
 * and the progress, from above 0 up to exactly 1.0 on the last frame.
 */
public abstract interface FrameAnimation$FrameAnimationInterface
{
  public abstract void onFrameAnimation(int type, float progress);
}
