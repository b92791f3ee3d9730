package com.tencent.camera.gallery3d.util;

import com.tencent.camera.gallery3d.job.JobContext;

/**
 * A request to open a region decoder, made inside a running job.
 */
public class RegionRequest {
    public final JobContext jobContext;

    public RegionRequest(JobContext jobContext) {
        this.jobContext = jobContext;
    }
}
