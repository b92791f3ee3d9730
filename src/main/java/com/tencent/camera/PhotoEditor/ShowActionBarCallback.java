/*
 * At animation end, shows the action bar and hides the control bar, finishing the swap started by
 * onPanelOpened.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ShowActionBarCallback implements EffectsBarCallback {

	final PhotoEditor editor;

	ShowActionBarCallback(PhotoEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onAnimationEnd() {
		editor.actionBar.setVisibility(View.VISIBLE);
		editor.controlBar.setVisibility(View.INVISIBLE);
	}

}
