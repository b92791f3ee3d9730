package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.data.MediaGroup;

/**
 * A list of items with one selected, and the group of the current one.
 */
public interface IndexModel {
    MediaGroup getMediaSet();

    int getCount();

    int getSelectedIndex();

    /**
     * Selects the item at index and returns the index selected.
     */
    int setSelectedIndex(int index);
}
