package com.tencent.camera.gallery3d.anim;

import android.view.animation.Interpolator;

/**
 * A progress from 0 to 1 over a duration, driven by the frame times that calculate is given. A
 * started animation takes its start time from the first frame after start().
 */
public abstract class Animation {
    private static final long NO_ANIMATION = -1;
    private static final long ANIMATION_START = -2;

    private long startTime = NO_ANIMATION;
    private int duration;
    private Interpolator interpolator;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void start() {
        startTime = ANIMATION_START;
    }

    public void forceStop() {
        startTime = NO_ANIMATION;
    }

    public boolean isActive() {
        return startTime != NO_ANIMATION;
    }

    /**
     * Sets the progress for the frame at time now (ms); true while the animation still runs after
     * this frame.
     */
    public boolean calculate(long now) {
        if (startTime == NO_ANIMATION) {
            return false;
        }
        if (startTime == ANIMATION_START) {
            startTime = now;
        }
        int elapsed = (int) (now - startTime);
        float x = duration <= 0 ? 1f : Math.min(1f, Math.max(0f, (float) elapsed / duration));
        setProgress(interpolator == null ? x : interpolator.getInterpolation(x));
        if (elapsed >= duration) {
            startTime = NO_ANIMATION;
        }
        return startTime != NO_ANIMATION;
    }

    protected abstract void setProgress(float progress);
}
