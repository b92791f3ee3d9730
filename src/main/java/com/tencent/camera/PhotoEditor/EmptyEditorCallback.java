/*
 * Animation-end callback that does nothing; PhotoEditor passes it when the face-beauty panel
 * opens.
 */
package com.tencent.camera.PhotoEditor;

class EmptyEditorCallback implements EffectsBarCallback {

	final PhotoEditor editor;

	EmptyEditorCallback(PhotoEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onAnimationEnd() {
		
	}

}
