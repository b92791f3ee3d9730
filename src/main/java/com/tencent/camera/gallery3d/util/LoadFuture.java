package com.tencent.camera.gallery3d.util;

/**
 * A load in progress or done. get() and getFlags() are for loads that carry a result.
 */
public interface LoadFuture {
    void cancel();

    /**
     * Stops the load as cancel does; the result stays what was done so far.
     */
    void pause();

    boolean isLoading();

    boolean isReady();

    /**
     * Percent done.
     */
    Integer getProgress();

    /**
     * The result, waiting for it if the load is still running; null for a load without one.
     */
    default Object get() {
        return null;
    }

    default int getFlags() {
        return 0;
    }
}
