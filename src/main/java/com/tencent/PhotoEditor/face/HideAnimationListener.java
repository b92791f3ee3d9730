/*
 * Handles the end of the slide_in_up animation that SlideInAnimationListener starts once the
 * slider holds the new setting. Start and repeat do nothing; the end makes the seek bar container
 * visible.
 */
package com.tencent.PhotoEditor.face;

import android.view.View;
import android.view.animation.Animation;

/**
 * The slider has slid in: it stays shown.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final FaceBeautyControlView view;

    HideAnimationListener(FaceBeautyControlView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.seekBarContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
