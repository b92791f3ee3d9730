/*
 * Free-ratio crop. apply() creates a fresh CropEffect and crop view, seeds both with
 * getCropRect(), unlocks the aspect ratio and pushes a first edit with both flags false. onFinish
 * reapplies the same filter with the first flag true and sets finished.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.CropEffect;

public class FreeCropAction extends CropAction {
    boolean finished = false;
    CropEffect cropFilter;
    private CropView cropView;

    public FreeCropAction(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.aspectMode = 1;
        this.name = "FreeCropAction";
    }

    public void apply() {
        this.cropFilter = new CropEffect();
        this.finished = false;
        this.cropView = this.effectType.createCropView();
        this.cropView.setListener(new CropActionListener(this));
        this.cropView.setCropRect(getCropRect());
        this.cropFilter.setRect(getCropRect());
        this.cropView.setAspectRatio(0.0F);
        this.cropFilter.setFixedRatio(false);
        applyEffect(this.cropFilter, false, false);
    }

    @Override
    public void onFinish() {
        applyEffect(this.cropFilter, true, false);
        this.finished = true;
    }
}
