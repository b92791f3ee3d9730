/*
 * At animation end, shows the control bar and makes the outgoing view invisible when one was
 * given, completing showControlBarFrom.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class RevealControlBarCallback implements EffectsBarCallback {

	final PhotoEditor editor;
	final View view;

	RevealControlBarCallback(PhotoEditor editor, View v) {
		this.editor = editor;
		view = v;
	}

	@Override
	public void onAnimationEnd() {
		editor.controlBar.setVisibility(View.VISIBLE);
		if (view != null)
			view.setVisibility(View.INVISIBLE);
	}
}
