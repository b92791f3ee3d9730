package com.tencent.camera.gallery3d.util;

/**
 * Told when a requested load of a media set has finished.
 */
public interface LoadListener {
    void onDataChanged(LoadFuture future);
}
