/*
 * At animation end, makes the view passed to revealView visible; that view must not be null.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ShowViewCallback implements EffectsBarCallback {

	final PhotoEditor editor;
	final View view;

	ShowViewCallback(PhotoEditor editor, View v) {
		this.editor = editor;
		view = v;
	}

	@Override
	public void onAnimationEnd() {
		view.setVisibility(View.VISIBLE);
	}

}
