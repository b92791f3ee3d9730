package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaSet2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The loader thread of a data window: it sleeps until notifyDirty, then runs its load step, and
 * the step keeps it dirty while there is more to load, until terminate. The step of a
 * SlotWindowCache reads the source's version and count, and the album and cover of the first
 * slot out of date, and hands them to the window on the main thread.
 */
class ReloadTask extends Thread {
    private final Runnable step;
    private boolean active = true;
    private boolean dirty = true;

    ReloadTask(final SlotWindowCache cache) {
        super("ReloadTask");
        step = new Runnable() {
            @Override
            public void run() {
                loadSlot(cache);
            }
        };
    }

    ReloadTask(Runnable step) {
        super("ReloadTask");
        this.step = step;
    }

    public synchronized void notifyDirty() {
        dirty = true;
        notifyAll();
    }

    public synchronized void terminate() {
        active = false;
        notifyAll();
    }

    synchronized boolean isActive() {
        return active;
    }

    @Override
    public void run() {
        while (true) {
            synchronized (this) {
                while (active && !dirty) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!active) {
                    return;
                }
                dirty = false;
            }
            step.run();
        }
    }

    private void loadSlot(final SlotWindowCache cache) {
        final MediaSet2 source = cache.source;
        long version = source.getDataVersion();
        final ChangedRange info = (ChangedRange) SlotWindowCache.callOnHandler(cache,
                new ChangedRangeCallable(cache, version));
        if (info == null || !isActive()) {
            if (info == null && cache.contentListener != null) {
                cache.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cache.contentListener.onLoadingFinished();
                    }
                });
            }
            return;
        }
        if (info.version != version) {
            info.version = version;
            info.size = source.getSubMediaSetCount();
        }
        MediaSet2 album = null;
        MediaEntry[] items = null;
        if (info.index >= 0 && info.index < info.size) {
            album = source.getSubMediaSet(info.index);
            if (album != null) {
                // The album's cover, refreshed when its folder changed, shows in its slot.
                ArrayList covers = new ArrayList();
                cache.addScanItem(album, info.index, covers);
                MediaSet2 cover = covers.isEmpty() ? album : (MediaSet2) covers.get(0);
                ArrayList entries = cover.getMediaItems(0, 1);
                items = (MediaEntry[]) entries.toArray(new MediaEntry[entries.size()]);
            }
        }
        final MediaSet2 loadedAlbum = album;
        final MediaEntry[] loadedItems = items;
        SlotWindowCache.callOnHandler(cache, new Callable() {
            @Override
            public Object call() {
                update(cache, info, loadedAlbum, loadedItems);
                return null;
            }
        });
        notifyDirty();
    }

    /**
     * On the main thread: takes the source's new size, and the slot's album and cover while the
     * slot is still in the window.
     */
    private static void update(SlotWindowCache cache, ChangedRange info, MediaSet2 album,
            MediaEntry[] items) {
        if (cache.generation != info.version) {
            cache.generation = info.version;
            if (cache.size != info.size) {
                cache.size = info.size;
                if (cache.listener != null) {
                    cache.listener.onSizeChanged(info.size);
                }
            }
        }
        int index = info.index;
        if (index >= cache.activeStart && index < cache.activeEnd) {
            int slot = index % cache.slotItems.length;
            cache.slotSources[slot] = album;
            cache.slotItems[slot] = items;
            cache.slotLoadTimes[slot] = info.version;
            if (album != null && cache.listener != null) {
                cache.listener.onContentChanged(index);
            }
        }
    }
}
