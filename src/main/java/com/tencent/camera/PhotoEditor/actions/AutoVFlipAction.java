/*
 * Animates a vertical flip. apply builds a FlipEffect and queues ten VFlipStep runnables on the
 * PhotoView, with y rising from 18 to 180 in steps of 18. It then notifies listeners, sets the
 * effect to mirror vertically and applies it.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.camera.PhotoEditor.filters.FlipEffect;

public class AutoVFlipAction extends EffectAction {
    private FlipEffect flipEffect;
    private Runnable pendingStep;

    public AutoVFlipAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ready = false;
        this.name = "AutoVFlipAction";
    }

    private void postFlipStep(float x, float y) {
        PhotoView photoView = getPhotoView();
        // Nothing is taken off the queue here, so all ten steps stay queued; pendingStep just
        // refers to the latest one.
        this.pendingStep = new VFlipStep(this, photoView, x, y);
        photoView.queueEvent(this.pendingStep);
    }

    @Override // com.tencent.camera.PhotoEditor.actions.EffectAction
    public void onFinish() {
    }

    @Override // com.tencent.camera.PhotoEditor.actions.EffectAction
    public void apply() {
        this.flipEffect = new FlipEffect();
        for (int i = 0; i < 10; i++) {
            // Worked values: i = 0 posts y = 18 and i = 9 posts 180; x stays 0.
            postFlipStep(0.0f, (i + 1) * 18);
        }
        this.pendingStep = null;
        notifyChanged();
        this.flipEffect.setFlip(false, true);
        applyEffect(this.flipEffect, true, true);
    }
}
