package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.graphics.Rect;

import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.app.SlotSpec;

import java.util.HashMap;

/**
 * An album grid showing a SlidingWindow: the window's items stand at the centres of their slots,
 * the visible slots are the window's active range and follow the scroll, and a new count lays the
 * grid out again.
 */
public class Viewport extends SlotView2 {
    private final SlidingWindow window;
    private final HashMap<Integer, ItemInfo> shown = new HashMap<Integer, ItemInfo>();
    private int visibleStart;
    private int visibleEnd;
    /**
     * Set when the window's source was loaded anew; refresh then places the items again.
     */
    public boolean needsRefresh;

    public Viewport(Context context, int viewType, SlidingWindow window) {
        super(context, viewType);
        this.window = window;
        window.listener = new ViewListenerAdapter(this);
        onSlotPressed(window.size());
    }

    /**
     * Taps go to the listener, and pulling the header down past the threshold refreshes.
     */
    public void setListener(SlotListener listener) {
        mListener = listener;
        mPullRefresh = true;
    }

    public void refresh() {
        if (needsRefresh) {
            needsRefresh = false;
            onScrolled(getWidth(), getHeight());
            invalidate();
        }
    }

    /**
     * Before the page leaves: the scroll stops and where each item stands is kept for the next
     * page to move it from.
     */
    public void prepareLeave() {
        stopScroll();
        forEachItem(SlotPositionCache.forActivity((GalleryActivity) mContext));
    }

    /**
     * Brings the spec's slot into view once.
     */
    public void setSlotSpec(SlotSpec spec) {
        if (spec != null && spec.enabled) {
            spec.enabled = false;
            makeSlotVisible(spec.index);
        }
    }

    int getVisibleStart() {
        return mLayout.getVisibleStart();
    }

    int getVisibleEnd() {
        return mLayout.getVisibleEnd();
    }

    /**
     * Takes the new count; true when the grid's content changed size.
     */
    boolean needsRecenter(int count) {
        return onSlotPressed(count);
    }

    /**
     * Brings the scroll within the content after the count changed.
     */
    void refreshSlots() {
        scrollTo(getScrollY());
    }

    /**
     * Shows the items of [start, end) and asks the window for them.
     */
    void setVisibleRange(int start, int end) {
        for (int i = visibleStart; i < visibleEnd; i++) {
            if (i < start || i >= end) {
                updateItem(shown.remove(i));
            }
        }
        visibleStart = start;
        visibleEnd = end;
        window.setActiveWindow(start, end);
        for (int i = start; i < end; i++) {
            if (!shown.containsKey(i)) {
                updateItemAt(i, window.get(i));
            }
        }
    }

    void updateItem(ItemInfo item) {
        if (item != null) {
            removeItem(item);
            shown.values().remove(item);
        }
    }

    void updateItemAt(int index, ItemInfo item) {
        if (item == null || index < visibleStart || index >= visibleEnd) {
            return;
        }
        updateItem(shown.remove(index));
        Rect rect = getSlotRect(index);
        Position position = new Position();
        position.set(rect.centerX(), rect.centerY(), 0, 0, 1);
        addItem(position, position, item);
        shown.put(index, item);
    }

    /**
     * The grid was laid out anew: the items move to their new slots.
     */
    @Override
    protected void onScrolled(int width, int height) {
        for (int i = visibleStart; i < visibleEnd; i++) {
            updateItem(shown.remove(i));
        }
        visibleStart = visibleEnd = 0;
        setVisibleRange(getVisibleStart(), getVisibleEnd());
    }

    @Override
    protected void onScrollChanged(int position) {
        if (mScrollListener != null) {
            super.onScrollChanged(position);
        }
        setVisibleRange(getVisibleStart(), getVisibleEnd());
    }
}
