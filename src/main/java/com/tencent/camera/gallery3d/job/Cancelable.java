package com.tencent.camera.gallery3d.job;

/**
 * Something a running job can stop when the job is cancelled.
 */
public interface Cancelable {
    void cancel();
}
