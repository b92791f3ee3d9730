package com.tencent.camera.gallery3d.data;

import com.tencent.camera.gallery3d.cache.MediaSource;
import com.tencent.camera.gallery3d.cache.Path2;

/**
 * The media-store items of one folder, the bucket whose id is the folder path's hash.
 */
public abstract class LocalMediaSource extends MediaSource {
    public final int bucketId;

    public LocalMediaSource(Path2 path, long version, int bucketId) {
        super(path, version);
        this.bucketId = bucketId;
    }

    public int getBucketId() {
        return bucketId;
    }
}
