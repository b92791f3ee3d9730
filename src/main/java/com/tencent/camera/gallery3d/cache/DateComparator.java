package com.tencent.camera.gallery3d.cache;

import java.util.Comparator;

/**
 * Orders items by their stored date, oldest first.
 */
public class DateComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((MediaItem2) a).dateInMs, ((MediaItem2) b).dateInMs);
    }
}
