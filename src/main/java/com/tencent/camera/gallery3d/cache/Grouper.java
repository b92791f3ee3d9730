package com.tencent.camera.gallery3d.cache;

import java.util.ArrayList;

/**
 * Splits a set's items into named groups.
 */
public interface Grouper {
    void load(MediaSet2 set);

    int getGroupCount();

    String getGroupName(int index);

    /**
     * The paths of the group's items; path is the path given to the group.
     */
    ArrayList getGroupItems(Path2 path, int index);
}
