/*
 * Wraps filterTool in a GlslFilter, applies it on attach, notifies the listener and counts one use
 * with FilterManager. filterTool must be set first, and isReady reports false because ready starts
 * false.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;
import com.tencent.camera.PhotoEditor.filters.GlslFilter;

public class MicroAction extends EffectAction {
    public BaseFilterTool filterTool;

    public MicroAction(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.ready = false;
    }

    protected void apply() {
        applyEffect(new GlslFilter(this.filterTool), true, true);
        notifyChanged();
        FilterManager.addUseCount(this.filterTool);
    }

    protected void onFinish() {
    }
}
