package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.app.AlbumSetConfig;
import com.tencent.camera.gallery3d.app.GalleryApp;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.util.TaskPool;

/**
 * The display items of an album grid. For each index of its content range, the active range (the
 * visible slots) plus what the capacity leaves around it, it makes a GalleryDisplayItem of the
 * album's first entry and loads its picture on the loader's threads: the active slots first, the
 * rest once those are done (finishLoading). The listener is told which item stands at which index
 * (onItemsSwapped), of a new count (onSlotSelected) and of new pictures (onSelectionCleared).
 */
public class SlidingWindow implements SlotSource {
    public AlbumSetSpec config;
    public DrawableTexture defaultTexture;
    public DrawableTexture secondTexture;
    public DrawableTexture thirdTexture;
    public SlotDrawable emptyContent = new ResourceSlot(0xFFE8E8E8);
    /**
     * The height at the bottom of each slot left to its label.
     */
    public int offset;
    public SelectionListener listener;

    final ImageLoadHandler handler;
    final TaskPool loader;
    final ItemRenderer slotRenderer;
    final ItemSlot[] slots;
    int pendingCount;

    private final GalleryDisplayItem[] items;
    private final boolean[] started;
    private final ItemSource source;
    private int size;
    private int activeStart;
    private int activeEnd;
    private int contentStart;
    private int contentEnd;

    public SlidingWindow(GalleryApp app, RenderRoot root, ItemSource source,
            ItemRenderer renderer, int capacity) {
        config = AlbumSetConfig.getInstance(app.getAndroidContext()).albumSetLayout;
        loader = app.getTaskPool();
        handler = new ImageLoadHandler(this, root);
        slotRenderer = renderer;
        slots = new ItemSlot[capacity];
        items = new GalleryDisplayItem[capacity];
        started = new boolean[capacity];
        this.source = source;
        size = source.getCount();
        source.setListener(this);
    }

    public int size() {
        return size;
    }

    public ItemInfo get(int index) {
        return index >= contentStart && index < contentEnd ? items[index % items.length] : null;
    }

    boolean isActive(int index) {
        return index >= activeStart && index < activeEnd;
    }

    /**
     * Makes [start, end) the active range; the content range is centred on it within the count.
     */
    public void setActiveWindow(int start, int end) {
        int capacity = items.length;
        int cStart = Math.max(0, Math.min((start + end) / 2 - capacity / 2, size - capacity));
        int cEnd = Math.min(size, cStart + capacity);
        if (start == activeStart && end == activeEnd && cStart == contentStart
                && cEnd == contentEnd) {
            return;
        }
        for (int i = contentStart; i < contentEnd; i++) {
            if (i < cStart || i >= cEnd) {
                freeSlot(i);
            }
        }
        activeStart = start;
        activeEnd = end;
        contentStart = cStart;
        contentEnd = cEnd;
        source.setRange(cStart, cEnd);
        for (int i = cStart; i < cEnd; i++) {
            if (items[i % capacity] == null) {
                makeSlot(i);
            }
        }
        pendingCount = 0;
        for (int i = start; i < end; i++) {
            startLoad(i);
            GalleryDisplayItem item = items[i % capacity];
            if (item != null && !item.loadDone) {
                pendingCount++;
            }
        }
        if (pendingCount == 0) {
            finishLoading();
        }
    }

    /**
     * All active pictures are in: the others of the content range are loaded.
     */
    void finishLoading() {
        for (int i = contentStart; i < contentEnd; i++) {
            if (!isActive(i)) {
                startLoad(i);
            }
        }
    }

    private void startLoad(int index) {
        int slot = index % items.length;
        if (items[slot] != null && !started[slot]) {
            started[slot] = true;
            items[slot].startLoad();
        }
    }

    private void makeSlot(int index) {
        MediaSet2 album = source.getItem(index);
        MediaEntry[] entries = source.getItems(index);
        if (album == null || entries.length == 0) {
            return;
        }
        int slot = index % items.length;
        ItemSlot info = new ItemSlot();
        info.mediaSet = album.getPath();
        info.index = index;
        slots[slot] = info;
        items[slot] = new GalleryDisplayItem(this, index, 0, entries[0]);
        started[slot] = false;
        if (listener != null) {
            listener.onItemsSwapped(index, null, items[slot]);
        }
    }

    private void freeSlot(int index) {
        int slot = index % items.length;
        GalleryDisplayItem item = items[slot];
        if (item == null) {
            return;
        }
        if (started[slot] && !item.loadDone) {
            item.cancelLoad();
        }
        items[slot] = null;
        slots[slot] = null;
        if (listener != null) {
            listener.onItemsSwapped(index, item, null);
        }
    }

    @Override
    public void onSizeChanged(int size) {
        if (this.size != size) {
            this.size = size;
            if (listener != null) {
                listener.onSlotSelected(size);
            }
        }
    }

    /**
     * The source loaded the entries at index anew: its item is made again.
     */
    @Override
    public void onContentChanged(int index) {
        if (index >= contentStart && index < contentEnd) {
            freeSlot(index);
            makeSlot(index);
            GalleryDisplayItem item = items[index % items.length];
            if (item != null && isActive(index)) {
                pendingCount++;
            }
            startLoad(index);
        }
    }

    public void release() {
        for (int i = contentStart; i < contentEnd; i++) {
            freeSlot(i);
        }
        contentStart = contentEnd = activeStart = activeEnd = 0;
    }
}
