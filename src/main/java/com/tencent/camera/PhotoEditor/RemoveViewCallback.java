/*
 * When the animation ends, removes the current view from its parent if it has one and clears the
 * reference. It then shows and re-enables the effects menu.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.view.ViewGroup;

class RemoveViewCallback implements EffectsBarCallback {

	final EffectsBar bar;

	RemoveViewCallback(EffectsBar effectsBar) {
		bar = effectsBar;
	}

	@Override
	public void onAnimationEnd() {
		if (bar.currentView != null
				&& (bar.currentView.getParent() instanceof ViewGroup))
			((ViewGroup) bar.currentView.getParent())
					.removeView(bar.currentView);
		bar.effectsMenu.setVisibility(View.VISIBLE);
		bar.currentView = null;
		bar.effectsMenu.enableAll();
	}

}
