package com.tencent.camera.gallery3d.job;

/**
 * What a running job sees of its runner: whether it was cancelled, and where to register the
 * work (such as a decode) to stop at once when it is.
 */
public interface JobContext {
    boolean isCancelled();

    /**
     * Replaces the previous listener; it is called right away when the job is already cancelled.
     */
    void setCancelListener(Cancelable listener);
}
