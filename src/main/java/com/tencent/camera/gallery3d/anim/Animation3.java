package com.tencent.camera.gallery3d.anim;

/**
 * A value going from one number to another over a duration; get() is the value of the last frame.
 */
public class Animation3 extends Animation {
    private final float from;
    private final float to;
    private float current;

    public Animation3(int from, int to, int duration) {
        this.from = from;
        this.to = to;
        current = from;
        setDuration(duration);
    }

    @Override
    protected void setProgress(float progress) {
        current = from + (to - from) * progress;
    }

    public float get() {
        return current;
    }
}
