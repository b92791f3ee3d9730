package com.tencent.camera.gallery3d.app;

/**
 * Told when a slot window has loaded all it shows from its source.
 */
public interface ContentListener {
    void onLoadingFinished();
}
