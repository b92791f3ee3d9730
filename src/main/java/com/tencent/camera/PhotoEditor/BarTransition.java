package com.tencent.camera.PhotoEditor;

import android.view.View;

/**
 * Swaps the editor's top bars: the first view slides between its two positions while the second
 * slides between its own (either view may be null), then the callback runs.
 */
public class BarTransition {

    public static void animate(View out, float outFrom, float outTo, View in, float inFrom, float inTo, EffectsBarCallback callback) {
        TransitionAnimator animator = new TransitionAnimator();
        animator.setExitingView(out, outFrom, outTo);
        animator.setEnteringView(in, inFrom, inTo);
        animator.setCallback(callback);
        animator.start();
    }
}
