/*
 * Animation that only stores its interpolated progress in a public field for others to read,
 * easing out strongly over 1500 ms.
 */
package com.tencent.camera.gallery3d.ui;

import android.view.animation.DecelerateInterpolator;

import com.tencent.camera.gallery3d.anim.Animation;

public class ProgressAnimation extends Animation {
    public float progress;

    public ProgressAnimation() {
        setInterpolator(new DecelerateInterpolator(4F));
        setDuration(1500);
    }

    @Override
    protected void setProgress(float progress) {
        this.progress = progress;
    }
}
