package com.tencent.camera.gallery3d.util;

/**
 * Told once when the work it waits for is done.
 */
public interface DoneListener {
    void onDone();
}
