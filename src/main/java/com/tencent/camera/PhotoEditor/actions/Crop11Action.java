/*
 * Square crop. apply makes a fresh CropEffect and a CropView from effectType, wires a
 * Crop11Listener, and seeds both with getCropRect(). It locks the view to a 1:1 ratio and applies
 * the effect disabled with both flags false. onFinish applies the same effect again with the first
 * flag true.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.CropEffect;

public class Crop11Action extends CropAction {
    CropEffect cropEffect;
    private CropView cropView;
    boolean dirty;

    public Crop11Action(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dirty = false;
        this.aspectMode = 2;
        this.name = "Crop11Action";
    }

    @Override // com.tencent.camera.PhotoEditor.actions.EffectAction
    public void onFinish() {
        // Uses the effect built by the last apply, so apply must have run first.
        applyEffect(this.cropEffect, true, false);
    }

    @Override // com.tencent.camera.PhotoEditor.actions.EffectAction
    public void apply() {
        this.cropEffect = new CropEffect();
        this.dirty = false;
        this.cropView = effectType.createCropView();
        this.cropView.setListener(new Crop11Listener(this));
        this.cropView.setCropRect(getCropRect());
        this.cropEffect.setRect(getCropRect());
        // CropView stores the reciprocal of this value, and 1.0 stays 1.0, so the box stays
        // square.
        this.cropView.setAspectRatio(1.0f);
        this.cropEffect.setEnabled(false);
        applyEffect(this.cropEffect, false, false);
    }
}
