/*
 * When a tool-hiding animation ends, shows the bar's current view again and hides the given view
 * if there is one. It also hides both face-beauty containers and turns the action manager off.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class HideToolCallback implements EffectsBarCallback {
	final EffectsBar bar;
	final View view;

	HideToolCallback(EffectsBar effectsBar, View view) {
		bar = effectsBar;
		this.view = view;
	}

	@Override
	public void onAnimationEnd() {
		bar.currentView.setVisibility(View.VISIBLE);
		if (view != null)
			view.setVisibility(View.GONE);
		bar.faceBeautyContainer.setVisibility(View.GONE);
		bar.faceBeautyViewContainer.setVisibility(View.GONE);
        bar.actionManager.setActive(false);
	}
	
}
