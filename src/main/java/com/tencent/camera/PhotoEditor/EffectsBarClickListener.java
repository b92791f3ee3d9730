/*
 * Click listener that sends every click to the effects bar's back handling, the same call
 * onBackPressed makes while a panel is open.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class EffectsBarClickListener implements View.OnClickListener {
	final EffectsBar bar;

	EffectsBarClickListener(EffectsBar effectsBar) {
		bar = effectsBar;
	}

	@Override
	public void onClick(View view) {
		bar.handleBack();
	}

}
