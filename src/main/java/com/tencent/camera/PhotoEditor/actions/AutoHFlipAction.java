/*
 * Animates a horizontal flip. apply builds a FlipEffect and queues ten HFlipStep runnables on the
 * PhotoView, with x rising from 18 to 180 in steps of 18. It then notifies listeners, sets the
 * effect to mirror horizontally and applies it.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.camera.PhotoEditor.filters.FlipEffect;

public class AutoHFlipAction extends EffectAction {
    private FlipEffect flipEffect;
    private Runnable pendingStep;

    public AutoHFlipAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ready = false;
        this.name = "AutoHFlipAction";
    }

    private void postFlipStep(float x, float y) {
        PhotoView photoView = getPhotoView();
        // Nothing is taken off the queue here, so all ten steps stay queued; pendingStep just
        // refers to the latest one.
        this.pendingStep = new HFlipStep(this, photoView, x, y);
        photoView.queueEvent(this.pendingStep);
    }

    @Override // com.tencent.camera.PhotoEditor.actions.EffectAction
    public void onFinish() {
    }

    @Override // com.tencent.camera.PhotoEditor.actions.EffectAction
    public void apply() {
        this.flipEffect = new FlipEffect();
        for (int i = 0; i < 10; i++) {
            // Worked values: i = 0 posts x = 18, i = 4 posts 90, and i = 9 posts 180; y stays 0.
            postFlipStep((i + 1) * 18, 0.0f);
        }
        this.pendingStep = null;
        notifyChanged();
        this.flipEffect.setFlip(true, false);
        applyEffect(this.flipEffect, true, true);
    }
}
