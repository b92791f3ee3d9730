package com.tencent.camera.PhotoEditor;

/**
 * Told when a queued edit step has run; EditHistory posts it to the UI thread.
 */
public interface Callback {
    void onComplete();
}
