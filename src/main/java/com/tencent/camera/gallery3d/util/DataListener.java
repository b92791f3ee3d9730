package com.tencent.camera.gallery3d.util;

/**
 * Told on the job's thread when a submitted job is done. Implementers name the callback
 * onFutureDone or onLoadComplete; the runner calls onFutureDone, which passes on to
 * onLoadComplete unless it is overridden.
 */
public interface DataListener {
    default void onFutureDone(LoadFuture future) {
        onLoadComplete(future);
    }

    default void onLoadComplete(LoadFuture future) {
    }
}
