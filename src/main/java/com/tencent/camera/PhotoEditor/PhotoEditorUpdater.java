/*
 * Runnable that ends the editor. When launchedExternally is set and an input Uri exists, it
 * returns that Uri as the result; it then hides progress and finishes.
 */
package com.tencent.camera.PhotoEditor;

class PhotoEditorUpdater implements Runnable {
  final PhotoEditor editor;

  PhotoEditorUpdater(PhotoEditor paramPhotoEditor) {
    this.editor = paramPhotoEditor;
  }

  @Override
  public void run() {
    if ((this.editor.launchedExternally) && (PhotoEditor.inputUri != null)) {
      this.editor.setResultUri(PhotoEditor.inputUri);
    }
    this.editor.dismissProgress();
    this.editor.finishWithTransition();
  }
}
