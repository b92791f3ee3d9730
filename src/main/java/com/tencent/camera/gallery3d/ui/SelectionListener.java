/*
 * Callbacks invoked when two items swap, the selection clears or a slot is selected.
 */
package com.tencent.camera.gallery3d.ui;

public interface SelectionListener {

    public abstract void onItemsSwapped(int i, ItemInfo iteminfo,
            ItemInfo iteminfo1);

    public abstract void onSelectionCleared();

    public abstract void onSlotSelected(int i);

}
