package com.tencent.playpic;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The timer behind the puzzle's animations: from start(type), a frame every FRAME_MS for the
 * duration, each telling the listener on the timer's thread how far the animation has come. The
 * last frame's progress is exactly 1.0, and the animation has stopped when it is told.
 */
public class FrameAnimation
{
  private static final long FRAME_MS = 20L;
  private FrameAnimationInterface listener;
  private long duration;
  private Timer timer;

  public void setListener(FrameAnimationInterface listener)
  {
    this.listener = listener;
  }

  public void setDuration(long duration)
  {
    this.duration = duration;
  }

  /**
   * Starts again from 0, stopping a running animation first.
   */
  public synchronized void start(final int type)
  {
    stop();
    final int frames = (int) Math.max(1L, duration / FRAME_MS);
    final Timer own = new Timer("FrameAnimation", true);
    timer = own;
    own.scheduleAtFixedRate(new TimerTask()
    {
      private int frame;

      @Override
      public void run()
      {
        // A frame is told under the lock, so none comes after stop() has returned.
        synchronized (FrameAnimation.this)
        {
          if (timer != own)
            return;
          frame++;
          float progress = frame >= frames ? 1.0F : (float) frame / frames;
          if (progress == 1.0F)
            stop();
          listener.onFrameAnimation(type, progress);
        }
      }
    }, FRAME_MS, FRAME_MS);
  }

  public synchronized void stop()
  {
    if (timer != null)
    {
      timer.cancel();
      timer = null;
    }
  }

  public synchronized boolean isRunning()
  {
    return timer != null;
  }

  /**
   * Told each frame of a FrameAnimation, on the animation's timer thread: the type given to start
   * and the progress, from above 0 up to exactly 1.0 on the last frame.
   */
  public abstract interface FrameAnimationInterface
  {
    public abstract void onFrameAnimation(int type, float progress);
  }
}
