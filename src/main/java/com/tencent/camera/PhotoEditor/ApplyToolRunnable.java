package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

/**
 * "Use photo" with a SaveURI: the edited image is written to that Uri, which becomes the result,
 * and the editor closes.
 */
class ApplyToolRunnable implements Runnable, BitmapCallback {
    final PhotoEditor editor;

    ApplyToolRunnable(PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.showProgress();
        editor.controller.requestThumbnail(this);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        editor.saveBitmap(bitmap);
        editor.setResultUri(editor.saveUri);
        editor.dismissProgress();
        editor.finishWithTransition();
    }
}
