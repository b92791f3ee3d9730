/*
 * At animation end, shows the control bar and hides the action bar, the reverse swap used by
 * restoreControlBar.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ShowControlBarCallback implements EffectsBarCallback {

	final PhotoEditor editor;

	ShowControlBarCallback(PhotoEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onAnimationEnd() {
		editor.controlBar.setVisibility(View.VISIBLE);
		editor.actionBar.setVisibility(View.INVISIBLE);
	}

}
