package com.tencent.camera.gallery3d.ui;

/**
 * Told when a window over a media set changes: its state, its scroll, or the slot at an index.
 */
public interface PositionListener {
    void onStateChanged();

    void onScrolled(int position);

    void onItemChanged(int index, SlotInfo newData, SlotInfo oldData);
}
