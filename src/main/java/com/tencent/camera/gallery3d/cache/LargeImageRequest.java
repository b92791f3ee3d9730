package com.tencent.camera.gallery3d.cache;

import com.tencent.camera.gallery3d.job.JobContext;
import com.tencent.camera.gallery3d.util.Job;
import com.tencent.camera.gallery3d.util.RegionRequest;

/**
 * A job whose result is a region decoder over the whole image file, for showing it in tiles;
 * null when the file cannot be opened or the job is cancelled.
 */
public class LargeImageRequest implements Job {
    private final String path;

    public LargeImageRequest(String path) {
        this.path = path;
    }

    @Override
    public Object run(JobContext jc) {
        if (path == null) {
            return null;
        }
        BitmapRegionLoader loader = new BitmapRegionLoader(path);
        try {
            return new RegionDecoderFactory(loader).decodeRegion(new RegionRequest(jc));
        } finally {
            loader.close();
        }
    }
}
