package com.tencent.camera.gallery3d.anim;

import android.view.animation.OvershootInterpolator;

/**
 * Goes past the end value and settles back on it, with the framework's default tension.
 */
public class QOverShootInterpolator extends OvershootInterpolator {
}
