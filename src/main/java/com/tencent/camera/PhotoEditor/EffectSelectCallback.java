/*
 * Handles a tap on an effect action in the EffectsBar. Outside the flip layout it ignores a re-tap
 * of the current action, and it ignores every tap while the bar is busy. Otherwise it makes the
 * tapped action current, clears selection on its siblings, and attaches it to the scheduler and
 * action manager with an ApplyCallback as its parent.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.camera.PhotoEditor.actions.ActionListener;
import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.camera.PhotoEditor.actions.MicroAction;
import com.tencent.camera.PhotoEditor.actions.OptimizeAction;
import com.tencent.qqgallery.R;

class EffectSelectCallback implements ActionListener {

    final EffectsBar bar;
    final EffectAction action;
    
    EffectSelectCallback(EffectsBar bar, EffectAction action) {
        this.bar = bar;
        this.action = action;
    }
    
    @Override
    public void onReset() {
    }

    @Override
    public void onSelected() {

        if (bar.currentLayoutId != R.layout.photoeditor_effects_flip
                && bar.faceBeautyAction != null && bar.faceBeautyAction.equals(action)) {
            return;
        }

        // busy is set here and never cleared in this class, so later selections are dropped until
        // other code resets it.
        if (bar.busy) {
            return;
        }
        bar.busy = true;
        
        View fullscreen = bar.getRootView().findViewById(R.id.fullscreen_effect_tool);
        if (fullscreen != null) {
            bar.actionManager.setEnabled(true);
        }

        bar.faceBeautyAction = action;
        bar.barCallback.enableConfirm();
        
        // Assumes the action sits inside a ViewGroup; the cast fails otherwise.
        ViewGroup container = (ViewGroup) bar.faceBeautyAction.getParent();
        for(int i = 0; i < container.getChildCount(); i += 1) {
            View child = container.getChildAt(i);
            if(child != null) {
                child.setSelected(false);
            }
        }

        // On the flip layout the action is never left selected, which matches the first check
        // letting flip actions be tapped again.
        if (bar.currentLayoutId == R.layout.photoeditor_effects_flip) {
            bar.faceBeautyAction.setSelected(false);
        } else {
            bar.faceBeautyAction.setSelected(true);
        }
        
        if(bar.currentLayoutId == R.layout.photosave_filter_bar_list) {
            // On this layout every action must be a MicroAction, or the cast throws.
            bar.selectedFilter = ((MicroAction)action).filterTool;
        }

        if (action.isReady()) {
            bar.editorLayout.removeAllViews();
            bar.editorLayout.setVisibility(View.VISIBLE);
        }

        // Progress is shown for every OptimizeAction except those whose option mode is 2.
        if (bar.faceBeautyAction instanceof OptimizeAction) {
            OptimizeAction optAction = (OptimizeAction) bar.faceBeautyAction;
            if (optAction.effectOption.getMode() != 2) {
                bar.barCallback.showProgress();
            }
        }
        // The parent is replaced before attach, so the attached action reports back through an
        // ApplyCallback that wraps this callback.
        bar.faceBeautyAction.setParent(new ApplyCallback(this));
        bar.faceBeautyAction.attach(bar.scheduler, bar.actionManager);
    }

}
