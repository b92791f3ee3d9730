/*
 * Starts a save: shows the spinner and a centred photo_save toast shifted 100 px down. It then
 * asks the edit history for a thumbnail through BitmapSaveCallback, which gets this runnable and,
 * through it, the editor and the exit flag.
 */
package com.tencent.camera.PhotoEditor;

import android.view.Gravity;
import android.widget.Toast;

import com.tencent.qqgallery.R;

class PhotoSaveRunnable implements Runnable {

	final boolean exit;
	final PhotoEditor editor;

	PhotoSaveRunnable(PhotoEditor editor, boolean finish) {
		this.editor = editor;
		exit = finish;
	}

	@Override
	public void run() {
		editor.showProgress();
		String message = editor.getString(R.string.photo_save);
		editor.toast = Toast.makeText(editor, message, Toast.LENGTH_SHORT);
		editor.toast.setGravity(Gravity.CENTER, 0, 100);
		editor.toast.show();
		editor.controller.requestThumbnail(new BitmapSaveCallback(this));
	}
}
