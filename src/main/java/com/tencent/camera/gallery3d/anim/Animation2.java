package com.tencent.camera.gallery3d.anim;

import com.tencent.camera.gallery3d.ui.GLCanvas;

/**
 * A transition that moves what a view draws: its progress goes to onProgress, and the view applies
 * applyTransform to its canvas before drawing.
 */
public abstract class Animation2 extends Animation {

    @Override
    protected void setProgress(float progress) {
        onProgress(progress);
    }

    protected abstract void onProgress(float progress);

    public abstract int getTransitionType();

    public abstract void applyTransform(GLCanvas canvas);
}
