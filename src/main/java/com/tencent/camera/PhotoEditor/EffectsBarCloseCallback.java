/*
 * Runs when the effects bar close animation ends. It hides both face beauty containers, disables
 * and clears the action manager, and detaches the current tool view from its parent. Finally it
 * shows and re-enables the effects menu.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.view.ViewGroup;

class EffectsBarCloseCallback implements EffectsBarCallback {

    final EffectsBar bar;
    
    EffectsBarCloseCallback(EffectsBar bar) {
        this.bar = bar;
    }
    
    @Override
    public void onAnimationEnd() {
        bar.faceBeautyContainer.setVisibility(View.GONE);
        bar.faceBeautyViewContainer.setVisibility(View.GONE);
        bar.actionManager.setEnabled(false);
        bar.actionManager.remove();
        if(bar.currentView != null) {
            if(bar.currentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.currentView.getParent()).removeView(bar.currentView);
            }
        }
        bar.effectsMenu.setVisibility(View.VISIBLE);
        bar.currentView = null;
        bar.effectsMenu.enableAll();
    }

}
