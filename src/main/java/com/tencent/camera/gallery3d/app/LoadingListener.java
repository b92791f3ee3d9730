package com.tencent.camera.gallery3d.app;

/**
 * Told as a page's data loads: when a load starts and is done, when the page's state is to
 * follow what was loaded, and when the page stops. Each page takes the calls it needs.
 */
public interface LoadingListener {
    default void onLoadingStarted() {
    }

    default void onLoadingFinished() {
    }

    default void updateState() {
    }

    default void onStop() {
    }
}
