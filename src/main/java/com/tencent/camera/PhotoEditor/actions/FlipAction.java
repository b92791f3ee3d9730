/*
 * Flip tool. apply() resets both rotations and connects the provider's FlipView, at offset 0 and
 * scale 180, to a listener. onFinish detaches the view, snaps the rotations to whole half-turns
 * and commits the matching flip.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.FlipEffect;

public class FlipAction extends EffectAction {
    private FlipEffect flipFilter;
    FlipView flipView;
    float rotationX;
    float rotationY;
    Runnable pendingAction;

    public FlipAction(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    private void applyFlip(boolean paramBoolean) {
        FlipEffect localFlipEffect = this.flipFilter;
        boolean bool1;
        // An odd number of half-turns means flipped: 540 gives 3 and flips, 360 gives 2 and does
        // not. Negative values also work, since -180 gives -1, which is non-zero.
        if ((int) this.rotationX / 180 % 2 != 0)
            bool1 = true;
        else
            bool1 = false;
        boolean bool2;
        if ((int) this.rotationY / 180 % 2 != 0)
            bool2 = true;
        else
            bool2 = false;
        localFlipEffect.setFlip(bool1, bool2);
        applyEffect(this.flipFilter, paramBoolean, true);
    }

    final void snapToRightAngle() {
        // Rounds to the nearest multiple of 180, so 250 becomes 180 and 280 becomes 360, and
        // applyFlip sees whole half-turns.
        if (this.rotationX % 180.0F != 0.0F)
            this.rotationX = (180.0F * Math.round(this.rotationX / 180.0F));
        if (this.rotationY % 180.0F != 0.0F)
            this.rotationY = (180.0F * Math.round(this.rotationY / 180.0F));
    }

    public void apply() {
        this.flipFilter = new FlipEffect();
        this.flipView = this.effectType.getFlipView();
        this.flipView.setListener(new FlipActionListener(this));
        this.flipView.setOffset(0.0F, 0.0F);
        this.flipView.setScale(180.0F);
        this.rotationX = 0.0F;
        this.rotationY = 0.0F;
        this.pendingAction = null;
    }

    public void onFinish() {
        this.flipView.setListener(null);
        snapToRightAngle();
        applyFlip(true);
    }
}
