package com.tencent.camera.PhotoEditor;

import android.view.View;

/**
 * Cross-fades two views: each goes between two positions where 0 is fully shown and 1 fully faded
 * (either view may be null), then the callback runs. A view that its caller has already hidden
 * stays hidden while it fades out, so it takes no touches meant for the views under it.
 */
public class ViewTransitions {

    public static void crossFade(View first, float firstFrom, float firstTo, View second, float secondFrom, float secondTo, EffectsBarCallback callback) {
        TransitionAnimator animator = new TransitionAnimator() {
            @Override
            void slide(View view, float from, float to, EffectsBarCallback end) {
                int visibility = view.getVisibility();
                super.slide(view, 0, 0, end);
                if (to == 1 && visibility != View.VISIBLE) {
                    view.setVisibility(visibility);
                }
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
