/*
 * Finishes the add-to-preferred effect. When the add button's shrink-out animation ends, the added
 * button plays a shrink-in animation. The holder is then rebound, so the two buttons follow the
 * filter's current preferred flag.
 */
package com.tencent.camera;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qqgallery.R;

class PreferAnimationListener implements Animation.AnimationListener {
    final PreferButtonTouchListener owner;

    PreferAnimationListener(PreferButtonTouchListener preferButtonTouchListener) {
        super();
        this.owner = preferButtonTouchListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation t2 = AnimationUtils.loadAnimation(owner.holder.addButton.getContext(), R.anim.shrink_fade_in_center);
        owner.holder.addedButton.startAnimation(t2);
        owner.holder.bind(owner.holder.filter);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
