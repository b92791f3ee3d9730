/*
 * Crop with a caller-chosen ratio. setAspectRatio should be called before apply, which builds a
 * CropEffect and a CropView wired to a Crop23Listener. apply seeds both with getCropRect() and
 * applies the effect disabled. onFinish applies it again with the first flag true.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.CropEffect;

public class Crop23Action extends CropAction {
    /**
     * Stays 0 until setAspectRatio is called, and CropView treats 0 as a free ratio.
     */
    private float aspectRatio;
    CropEffect cropEffect;
    private CropView cropView;
    boolean dirty = false;

    public Crop23Action(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // com.tencent.camera.PhotoEditor.actions.EffectAction
    public void onFinish() {
        applyEffect(this.cropEffect, true, false);
    }

    @Override // com.tencent.camera.PhotoEditor.actions.EffectAction
    public void apply() {
        this.dirty = false;
        this.cropEffect = new CropEffect();
        this.cropView = effectType.createCropView();
        this.cropView.setListener(new Crop23Listener(this));
        this.cropView.setCropRect(getCropRect());
        this.cropEffect.setRect(getCropRect());
        // The ratio is read here only, so a later setAspectRatio call takes effect on the next
        // apply.
        this.cropView.setAspectRatio(this.aspectRatio);
        this.cropEffect.setEnabled(false);
        applyEffect(this.cropEffect, false, false);
    }

    public void setAspectRatio(float ratio) {
        this.aspectRatio = ratio;
    }
}
