/*
 * Runs when the effects bar hide animation ends. It detaches the current tool view and shows and
 * re-enables the effects menu; unlike the close path, it leaves the face beauty containers and
 * action manager untouched.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.view.ViewGroup;

class EffectsBarHideCallback implements EffectsBarCallback {
    
    final EffectsBar bar;
    
    EffectsBarHideCallback(EffectsBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd() {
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
