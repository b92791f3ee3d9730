package com.tencent.camera.gallery3d.ui;

import android.graphics.Rect;

/**
 * Places the slots of an album grid: rows of filter columns with the filter's gap around them,
 * each slot as high as its width over the aspect ratio plus the height adjustment, at most the
 * row's maximum. The content starts with a gap-high header and ends with a footer band where the
 * grid shows its loading state.
 */
public class SlotLayout2 {
    private final SlotView2 view;
    private AlbumSetSpec filter;
    private int width;
    private int cols;
    private int gap;
    private int slotWidth;
    private int slotHeight;
    private int visibleStart;
    private int visibleEnd;

    int mSlotCount;
    int mVisibleHeight;
    int mContentHeight;
    int mHeaderHeight;
    int mFooterHeight = SlotView2.DIM_UNIT;
    int mScrollOffset;

    public SlotLayout2(SlotView2 view) {
        this.view = view;
    }

    public void setFilter(AlbumSetSpec filter) {
        this.filter = filter;
        layout();
    }

    public void setSize(int width, int height) {
        this.width = width;
        mVisibleHeight = height;
        layout();
    }

    /**
     * True when the content's height changed.
     */
    public boolean setSlotCount(int count) {
        int oldHeight = mContentHeight;
        mSlotCount = count;
        layout();
        return mContentHeight != oldHeight;
    }

    private void layout() {
        boolean landscape = width > mVisibleHeight;
        cols = filter == null ? 0 : (landscape ? filter.colsLand : filter.colsPort);
        if (cols <= 0 || width <= 0) {
            cols = slotWidth = slotHeight = mHeaderHeight = 0;
        } else {
            gap = filter.slotGap;
            int maxHeight = landscape ? filter.rowsMaxHeightLand : filter.rowsMaxHeightPort;
            slotWidth = Math.max(1, (width - gap * (cols + 1)) / cols);
            slotHeight = Math.round(slotWidth / (filter.aspectRatio > 0 ? filter.aspectRatio : 1f))
                    + filter.rowsHeightAdjust;
            if (maxHeight > 0) {
                slotHeight = Math.min(slotHeight, maxHeight);
            }
            mHeaderHeight = gap;
        }
        int rows = cols <= 0 ? 0 : (mSlotCount + cols - 1) / cols;
        mContentHeight = mHeaderHeight + rows * (slotHeight + gap) + mFooterHeight;
        setScrollPosition(mScrollOffset);
        view.invalidate();
    }

    public Rect getSlotRect(int index) {
        if (cols <= 0) {
            return new Rect();
        }
        int left = gap + index % cols * (slotWidth + gap);
        int top = mHeaderHeight + index / cols * (slotHeight + gap);
        return new Rect(left, top, left + slotWidth, top + slotHeight);
    }

    /**
     * The slot under a point of the view, -1 for a gap or past the last slot.
     */
    public int getSlotIndexByPosition(float x, float y) {
        int contentY = Math.round(y) + mScrollOffset - mHeaderHeight;
        int contentX = Math.round(x) - gap;
        if (cols <= 0 || contentX < 0 || contentY < 0) {
            return -1;
        }
        int col = contentX / (slotWidth + gap);
        int row = contentY / (slotHeight + gap);
        if (col >= cols || contentX % (slotWidth + gap) >= slotWidth
                || contentY % (slotHeight + gap) >= slotHeight) {
            return -1;
        }
        int index = row * cols + col;
        return index < mSlotCount ? index : -1;
    }

    /**
     * The visible slots are those of the rows that reach into the view.
     */
    public void setScrollPosition(int position) {
        mScrollOffset = position;
        if (cols <= 0) {
            visibleStart = visibleEnd = 0;
            return;
        }
        int rowHeight = slotHeight + gap;
        int firstRow = Math.max(0, (position - mHeaderHeight) / rowHeight);
        int lastRow = (position + mVisibleHeight - mHeaderHeight + rowHeight - 1) / rowHeight;
        visibleStart = Math.min(mSlotCount, firstRow * cols);
        visibleEnd = Math.max(visibleStart, Math.min(mSlotCount, lastRow * cols));
    }

    public int getScrollLimit() {
        return Math.max(0, mContentHeight - mVisibleHeight);
    }

    public int getContentBottom() {
        return mContentHeight - mFooterHeight;
    }

    public int getSlotWidth() {
        return slotWidth;
    }

    public int getSlotHeight() {
        return slotHeight;
    }

    public int getVisibleStart() {
        return visibleStart;
    }

    public int getVisibleEnd() {
        return visibleEnd;
    }

    /**
     * The grid scrolls vertically in both orientations.
     */
    public boolean isHorizontal() {
        return false;
    }
}
