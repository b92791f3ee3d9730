/*
 * Switches the effects bar to the panel for the chosen layout id, always returning false.
 */
package com.tencent.camera.PhotoEditor;

class ToolSelectListener implements OnOptionChangeListener {
	final EffectsBar bar;
	
	ToolSelectListener(EffectsBar effectsBar) {
		bar = effectsBar;
	}

	@Override
	public boolean onOptionChanged(boolean up, int resId) {
		bar.switchPanel(resId);
		return false;
	}
}
