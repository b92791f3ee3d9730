package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.tencent.camera.util.IoUtils;
import com.tencent.util.PhotoUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap as a JPEG in the background: to the target Uri when one is given, else as a new
 * photo in the camera folder, entered into the media store, dated date (now when null). The
 * callback gets the Uri, or null when the write failed.
 */
public class ImageSaveTask extends AsyncTask<Bitmap, Void, Uri> {
    private final Context context;
    private final Uri target;
    private final Long date;
    private final UriCallback callback;

    public ImageSaveTask(Context context, Uri target, Long date, UriCallback callback) {
        this.context = context;
        this.target = target;
        this.date = date;
        this.callback = callback;
    }

    @Override
    protected Uri doInBackground(Bitmap... bitmaps) {
        if (bitmaps[0] == null) {
            return null;
        }
        if (target == null) {
            PhotoUtils.ensureCameraDir();
            return PhotoUtils.saveBitmap(context, bitmaps[0], date != null ? date : System.currentTimeMillis());
        }
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(target);
            return bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 90, out) ? target : null;
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    @Override
    protected void onPostExecute(Uri uri) {
        callback.onSaved(uri);
    }
}
