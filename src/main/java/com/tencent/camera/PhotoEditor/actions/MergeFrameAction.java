/*
 * Applies the public frameFilter as an edit when attached, then calls the listener's onReset;
 * frameFilter must be assigned before attach.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.FrameMergeFilter;

public class MergeFrameAction extends EffectAction {
    public FrameMergeFilter frameFilter;

    public MergeFrameAction(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public void apply() {
        applyEffect(this.frameFilter, true, true);
        notifyChanged();
    }

    public void onFinish() {
    }
}
