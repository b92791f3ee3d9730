/*
 * Applies its FaceFilter, which gets the view's context at construction, whenever attached, so
 * attach never sends an early completion; EffectAction also skips the press slide for this class.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.a.FaceFilter;

public class FaceBeautyAction extends EffectAction {
    public FaceFilter filter = new FaceFilter();

    public FaceBeautyAction(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.filter.setContext(paramContext);
        name = "FaceBeautyAction";
    }

    public void apply() {
        applyEffect(this.filter, true, true);
    }

    public void onFinish() {
    }
}
