package com.tencent.camera.gallery3d.job;

import android.graphics.Bitmap;

/**
 * A request for one image of a media item, decoded on the job's thread.
 */
public interface ImageRequest {
    /**
     * Null when the job is cancelled or the image cannot be decoded.
     */
    Bitmap decodeBitmap(JobContext jc);
}
