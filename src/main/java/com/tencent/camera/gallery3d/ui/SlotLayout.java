package com.tencent.camera.gallery3d.ui;

import android.graphics.Rect;

import com.tencent.camera.gallery3d.cache.TitleEntry;
import com.tencent.camera.gallery3d.util.DensityUtils;

/**
 * Places the entries of a vertically scrolling grid: rows of spec columns inside the side
 * paddings, below the top padding. An entry that the data source gives as a title (a day's
 * header) takes a row of its own, and the next entry starts a new row.
 */
public class SlotLayout {
    private final int headerHeight = DensityUtils.dpToPx(30);
    private AlbumSpec spec;
    private DataSource dataSource;
    private int width;
    private int height;
    private int sidePadding;
    private int topPadding;
    private int slotCount;
    private int slotWidth;
    private int slotHeight;
    private Rect[] rects = new Rect[0];
    private boolean[] headers = new boolean[0];
    private int[] groups = new int[0];
    private int contentHeight;
    private int scrollPosition;
    private int visibleStart;
    private int visibleEnd;

    public void setSpec(AlbumSpec spec) {
        this.spec = spec;
        layout();
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setPadding(int side, int topBottom) {
        sidePadding = side;
        topPadding = topBottom;
        layout();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        layout();
    }

    /**
     * Lays the entries out again when the count changed or force is set (the data source's titles
     * may have moved); true when the content's height changed.
     */
    public boolean setSlotCount(int count, boolean force) {
        if (count == slotCount && !force) {
            return false;
        }
        int oldHeight = contentHeight;
        slotCount = count;
        layout();
        return contentHeight != oldHeight;
    }

    private void layout() {
        rects = new Rect[slotCount];
        headers = new boolean[slotCount];
        groups = new int[slotCount];
        boolean landscape = width > height;
        int cols = spec == null ? 0 : (landscape ? spec.colsLand : spec.colsPort);
        if (cols <= 0 || width <= 0) {
            slotWidth = slotHeight = contentHeight = 0;
            for (int i = 0; i < slotCount; i++) {
                rects[i] = new Rect();
            }
            setScrollPosition(scrollPosition);
            return;
        }
        int gap = spec.slotGap;
        int maxHeight = landscape ? spec.rowsMaxHeightLand : spec.rowsMaxHeightPort;
        slotWidth = Math.max(1, (width - 2 * sidePadding - gap * (cols - 1)) / cols);
        slotHeight = maxHeight > 0 ? Math.min(slotWidth, maxHeight) : slotWidth;
        int count = dataSource == null ? 0 : dataSource.getCount();
        int y = topPadding;
        int col = 0;
        int group = -1;
        for (int i = 0; i < slotCount; i++) {
            boolean header = i < count && dataSource.getItem(i) instanceof TitleEntry;
            if (header) {
                if (col > 0) {
                    y += slotHeight + gap;
                    col = 0;
                }
                group++;
                rects[i] = new Rect(sidePadding, y, width - sidePadding, y + headerHeight);
                y += headerHeight + gap;
            } else {
                int left = sidePadding + col * (slotWidth + gap);
                rects[i] = new Rect(left, y, left + slotWidth, y + slotHeight);
                if (++col == cols) {
                    col = 0;
                    y += slotHeight + gap;
                }
            }
            headers[i] = header;
            groups[i] = group;
        }
        if (col > 0) {
            y += slotHeight + gap;
        }
        contentHeight = y + topPadding - (slotCount > 0 ? gap : 0);
        setScrollPosition(scrollPosition);
    }

    public Rect getSlotRect(int index) {
        return index >= 0 && index < slotCount ? new Rect(rects[index]) : new Rect();
    }

    /**
     * The entry under a point of the view (not of the content).
     */
    public HitResult hitTest(float x, float y) {
        HitResult result = new HitResult();
        int contentY = Math.round(y) + scrollPosition;
        for (int i = visibleStart; i < visibleEnd; i++) {
            if (rects[i].contains(Math.round(x), contentY)) {
                result.index = i;
                result.isHeader = headers[i];
                result.subIndex = groups[i];
                break;
            }
        }
        return result;
    }

    /**
     * Scrolls to position; the visible entries are those that reach into the view.
     */
    public void setScrollPosition(int position) {
        scrollPosition = position;
        int start = 0;
        while (start < slotCount && rects[start].bottom <= position) {
            start++;
        }
        int end = start;
        while (end < slotCount && rects[end].top < position + height) {
            end++;
        }
        visibleStart = start;
        visibleEnd = end;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public int getScrollLimit() {
        return Math.max(0, contentHeight - height);
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getViewHeight() {
        return height;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public int getSlotWidth() {
        return slotWidth;
    }

    public int getSlotHeight() {
        return slotHeight;
    }

    public int getTopMargin() {
        return topPadding;
    }

    public int getVisibleStart() {
        return visibleStart;
    }

    public int getVisibleEnd() {
        return visibleEnd;
    }

    /**
     * The grid scrolls vertically in both orientations; landscape has more columns.
     */
    public boolean isHorizontal() {
        return false;
    }
}
