package com.tencent.camera.gallery3d.util;

import com.tencent.camera.gallery3d.job.JobContext;

/**
 * A piece of work that a TaskPool runs on one of its threads.
 */
public interface Job {
    /**
     * The result that the future's get() returns; the job stops early when jc is cancelled.
     */
    Object run(JobContext jc);
}
