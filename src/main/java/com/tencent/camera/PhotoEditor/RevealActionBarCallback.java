/*
 * At animation end, shows the action bar and makes the outgoing view invisible when one was given,
 * completing showActionBarFrom.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class RevealActionBarCallback implements EffectsBarCallback {

	final PhotoEditor editor;
	final View view;

	RevealActionBarCallback(PhotoEditor editor, View v) {
		this.editor = editor;
		view = v;
	}

	@Override
	public void onAnimationEnd() {
		editor.actionBar.setVisibility(View.VISIBLE);
		if (view != null)
			view.setVisibility(View.INVISIBLE);
	}
}
