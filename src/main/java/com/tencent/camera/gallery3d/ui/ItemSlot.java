/*
 * Slot data that GalleryDisplayItem reads when drawing: media set, index, tag and kind.
 */
package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.cache.Path2;

class ItemSlot extends SlotInfo {
    public Path2 mediaSet;
    public int index;
    public int tag;
    public int kind;
}
