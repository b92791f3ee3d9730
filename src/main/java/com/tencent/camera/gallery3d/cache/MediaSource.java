package com.tencent.camera.gallery3d.cache;

/**
 * A set whose items come from the device's media store.
 */
public abstract class MediaSource extends MediaSet2 {

    public MediaSource(Path2 path, long version) {
        super(path, version);
    }

    /**
     * A new generation number; the bucket cache takes one after each scan that changed it, so
     * the album list knows to reload.
     */
    public static long currentGeneration() {
        return nextVersion();
    }

    /**
     * Items that the media store holds beyond getMediaItemCount.
     */
    public int getExtraItemCount() {
        return 0;
    }
}
