package com.tencent.camera.gallery3d.ui;

import android.util.SparseArray;

/**
 * The slot data of a SlotView's visible range: the window over the media set tells it (through
 * its PositionListener) which SlotInfo stands at which index, and it keeps those of the range and
 * has the view drawn again.
 */
public class PageController {
    private final SlotView view;
    private final SparseArray<SlotInfo> slots = new SparseArray<SlotInfo>();
    private int rangeStart;
    private int rangeEnd;
    final PositionListener positionListener = new PositionListenerAdapter(this);

    public PageController(SlotView view) {
        this.view = view;
    }

    public PositionListener getPositionListener() {
        return positionListener;
    }

    public SlotInfo getSlot(int index) {
        return slots.get(index);
    }

    int getVisibleStart() {
        return view.layout.getVisibleStart();
    }

    int getVisibleEnd() {
        return view.layout.getVisibleEnd();
    }

    void invalidate() {
        view.invalidate();
    }

    /**
     * Takes the new count; true when the grid's content changed size.
     */
    boolean needsRecenter(int count) {
        return view.setSlotCount(count);
    }

    /**
     * Keeps the slots of [start, end) and lets go of the others.
     */
    void leftPercentually(int start, int end) {
        for (int i = slots.size() - 1; i >= 0; i--) {
            int index = slots.keyAt(i);
            if (index < start || index >= end) {
                slots.removeAt(i);
            }
        }
        rangeStart = start;
        rangeEnd = end;
    }

    void onMediaItemAdded(int index, SlotInfo slot) {
        if (slot != null && index >= rangeStart && index < rangeEnd) {
            slots.put(index, slot);
        }
    }

    void onMediaItemRemoved(int index, SlotInfo slot) {
        if (slots.get(index) == slot) {
            slots.remove(index);
        }
    }
}
