package com.tencent.PhotoEditor.face;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qqgallery.R;

/**
 * The slider has slid out for another setting: it takes that setting's value and slides back in.
 */
class SlideInAnimationListener implements Animation.AnimationListener {
    final FaceBeautyControlView view;

    SlideInAnimationListener(FaceBeautyControlView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.updateSeekBar();
        Animation in = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_in_up);
        in.setAnimationListener(new HideAnimationListener(view));
        view.seekBarContainer.startAnimation(in);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
