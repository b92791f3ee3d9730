package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

/**
 * Receives a decoded bitmap on the UI thread; null when the decode failed.
 */
public interface BitmapConsumer {
    void onBitmapLoaded(Bitmap bitmap);
}
