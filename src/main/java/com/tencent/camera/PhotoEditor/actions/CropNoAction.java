/*
 * Resets cropping. apply sets the stored crop to the whole unit square, hands it to a new
 * CropEffect and applies that effect disabled, with no crop view. onFinish does nothing.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.CropEffect;

public class CropNoAction extends CropAction {
    private CropEffect cropEffect;

    public CropNoAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.aspectMode = 0;
        this.name = "CropNoAction";
    }

    @Override // com.tencent.camera.PhotoEditor.actions.EffectAction
    public void onFinish() {
    }

    @Override // com.tencent.camera.PhotoEditor.actions.EffectAction
    public void apply() {
        this.cropEffect = new CropEffect();
        // Assigned directly, skipping setCropRect's conversion, so originalRect keeps whatever it
        // held before.
        this.cropRect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
        this.cropEffect.setRect(this.cropRect);
        this.cropEffect.setEnabled(false);
        applyEffect(this.cropEffect, false, false);
    }
}
