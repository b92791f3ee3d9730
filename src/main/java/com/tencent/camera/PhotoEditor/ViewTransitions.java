package com.tencent.camera.PhotoEditor;

import android.view.View;

/**
 * Cross-fades two views: each goes between two positions where 0 is fully shown and 1 fully faded
 * (either view may be null), then the callback runs.
 */
public class ViewTransitions {

    public static void crossFade(View first, float firstFrom, float firstTo, View second, float secondFrom, float secondTo, EffectsBarCallback callback) {
        TransitionAnimator animator = new TransitionAnimator() {
            @Override
            void slide(View view, float from, float to, EffectsBarCallback end) {
                super.slide(view, 0, 0, end);
                view.setAlpha(1 - from);
                view.animate().alpha(1 - to);
            }
        };
        animator.setExitingView(first, firstFrom, firstTo);
        animator.setEnteringView(second, secondFrom, secondTo);
        animator.setCallback(callback);
        animator.start();
    }
}
