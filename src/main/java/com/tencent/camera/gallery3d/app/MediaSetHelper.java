package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaSet2;

import java.util.ArrayList;

/**
 * Reads single items of a media set.
 */
class MediaSetHelper {
    /**
     * The entry at index, or null when the set has none there.
     */
    static MediaEntry getItemAt(MediaSet2 set, int index) {
        ArrayList items = set.getMediaItems(index, 1);
        return items.isEmpty() ? null : (MediaEntry) items.get(0);
    }
}
