package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.qqgallery.R;

/**
 * "Use photo" with a SaveURI: the edited image is written to that Uri, which becomes the result,
 * and the editor closes; a failed write leaves it open.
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
        // A failed write is told to the user, and the editor stays open for another try.
        if (!editor.saveBitmap(bitmap)) {
            editor.dismissProgress();
            Toast.makeText(editor, R.string.photo_save_failure, Toast.LENGTH_SHORT).show();
            editor.pending = false;
            editor.saveButton.setEnabled(true);
            return;
        }
        editor.setResultUri(editor.saveUri);
        editor.dismissProgress();
        editor.finishWithTransition();
    }
}
