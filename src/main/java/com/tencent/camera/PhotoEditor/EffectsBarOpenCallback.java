/*
 * After the open animation ends, it shows the current tool view and hides the effects menu.
 * currentView must be non-null here, since it is used without a check.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class EffectsBarOpenCallback implements EffectsBarCallback {

    final EffectsBar bar;
    
    EffectsBarOpenCallback(EffectsBar bar) {
        this.bar = bar;
    }
    
    @Override
    public void onAnimationEnd() {
        bar.currentView.setVisibility(View.VISIBLE);
        bar.effectsMenu.setVisibility(View.GONE);
        bar.effectsMenu.enableAll();
    }

}
