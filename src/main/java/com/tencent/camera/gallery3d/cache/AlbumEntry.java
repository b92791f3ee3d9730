package com.tencent.camera.gallery3d.cache;

/**
 * An album in a list that is sorted by the albums' sort keys.
 */
public class AlbumEntry {
    public final MediaSet2 target;

    public AlbumEntry(MediaSet2 target) {
        this.target = target;
    }
}
