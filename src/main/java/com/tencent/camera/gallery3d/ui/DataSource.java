/*
 * Contract for a positioned list of media entries, with a selection set, moves between positions
 * and change notification.
 */
package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaSet2;

public interface DataSource {
    int getCount();

    MediaEntry getItem(int pos);

    MediaSet2 getSelection();

    void move(int index, int amount);

    void setListener(ChangeListener changeListener);

}
