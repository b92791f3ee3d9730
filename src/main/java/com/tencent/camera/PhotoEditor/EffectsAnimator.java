package com.tencent.camera.PhotoEditor;

import android.view.View;

/**
 * The effects bar's swap of the tool menu and a tool panel: a TransitionAnimator whose views are
 * given as the one animated out and the one animated in, each with its from and to positions.
 */
public class EffectsAnimator extends TransitionAnimator {

    public void animateOut(View view, float from, float to) {
        setExitingView(view, from, to);
    }

    public void animateIn(View view, float from, float to) {
        setEnteringView(view, from, to);
    }

    public void setListener(EffectsBarCallback callback) {
        setCallback(callback);
    }
}
