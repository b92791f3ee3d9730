package com.tencent.camera.gallery3d.cache;

/**
 * One entry of a list the gallery shows: an item, or a title between groups of items. id tells
 * the entries of one listing apart.
 */
public class MediaEntry extends MediaObject {
    public long id;

    public MediaEntry(Path2 path, long version) {
        super(path, version);
    }

    /**
     * Clockwise rotation in degrees.
     */
    public int getRotation() {
        return 0;
    }
}
