package com.tencent.camera.PhotoEditor;

import android.net.Uri;

/**
 * Receives the Uri that a saved image was written to, or null when the save failed.
 */
public interface UriCallback {
    void onSaved(Uri uri);
}
