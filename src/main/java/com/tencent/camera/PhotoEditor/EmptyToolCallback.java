/*
 * Animation-end callback for the effects bar that does nothing when the animation finishes.
 */
package com.tencent.camera.PhotoEditor;

class EmptyToolCallback implements EffectsBarCallback {

	final EffectsBar bar;

	EmptyToolCallback(EffectsBar effectsBar) {
		bar = effectsBar;
	}

	@Override
	public void onAnimationEnd() {

	}

}
