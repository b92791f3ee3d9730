package com.tencent.camera.gallery3d.cache;

import com.tencent.camera.gallery3d.data.MediaGroup;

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

    /**
     * The group the entry was put in; null for none.
     */
    public MediaGroup getGroup() {
        return null;
    }

    /**
     * A key that names the entry's picture across listings: its row id in base 36, or its path
     * for entries that are not rows.
     */
    public String getIDRadix() {
        try {
            return Long.toString(Long.parseLong(getPath().getSuffix()), Character.MAX_RADIX);
        } catch (NumberFormatException e) {
            return getPath().toString();
        }
    }
}
