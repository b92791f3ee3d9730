package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.anim.Animation;
import com.tencent.camera.gallery3d.anim.QOverShootInterpolator;

/**
 * A value springing from 0 to 1, a little past it and back.
 */
public class SpringAnimation extends Animation {
    public float value;

    public SpringAnimation() {
        setInterpolator(new QOverShootInterpolator());
        setDuration(600);
    }

    @Override
    protected void setProgress(float progress) {
        value = progress;
    }
}
