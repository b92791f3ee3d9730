/*
 * Slot view callbacks; SlotView passes onScrollTo the new scroll position and the layout's scroll
 * limit.
 */
package com.tencent.camera.gallery3d.ui;

public interface SlotViewListener {

    public abstract void onIndexChanged(int i);

    public abstract void onScrollTo(int i, int j);

    public abstract void onScrollStart();

    public abstract void onSlotChanged(int i);

    public abstract void onVisibleRange(int i, int j);

}
