package com.tencent.camera.PhotoEditor;

import android.view.View;

/**
 * Back from the face beauty settings to the face markers: the menu stays hidden, ready for use.
 */
class FaceInfoHideCallback implements EffectsBarCallback {
    final EffectsBar bar;

    FaceInfoHideCallback(EffectsBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd() {
        bar.effectsMenu.setVisibility(View.GONE);
        bar.effectsMenu.enableAll();
    }
}
