/*
 * Animates a quarter turn to the right. apply queues RotateRightStep runnables with deltas from 9
 * to 90 degrees, then sets a RotateFilter to 90 and applies it. Before queuing each step,
 * postRotateStep calls removeEvent on the step it queued before, and 10 ms pauses separate the
 * posts.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.camera.PhotoEditor.filters.RotateFilter;

public class AutoRRotateAction extends EffectAction {
    private RotateFilter rotateEffect;
    private Runnable pendingStep;

    public AutoRRotateAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ready = false;
        this.name = "AutoRRotateAction";
    }

    private void postRotateStep(float delta) {
        PhotoView photoView = getPhotoView();
        // The first call finds pendingStep null and so removes nothing.
        if (this.pendingStep != null) {
            photoView.removeEvent(this.pendingStep);
        }
        this.pendingStep = new RotateRightStep(this, photoView, delta);
        photoView.queueEvent(this.pendingStep);
    }

    @Override // com.tencent.camera.PhotoEditor.actions.EffectAction
    public void onFinish() {
    }

    @Override // com.tencent.camera.PhotoEditor.actions.EffectAction
    public void apply() {
        this.rotateEffect = new RotateFilter();
        for (int i = 0; i < 10; i++) {
            // The int product widens to float: i = 0 gives 9 and i = 9 gives 90, matching the
            // final setDegrees.
            postRotateStep((i + 1) * 9);
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        notifyChanged();
        this.rotateEffect.setDegrees(90.0f);
        applyEffect(this.rotateEffect, true, true);
    }
}
