/*
 * Keeps the loaded entries in a ring where position pos lives in slot pos % CAPACITY, valid only
 * inside [contentStart, contentEnd). setActiveWindow recentres that content window on the range
 * shown, and setContentWindow clears what falls out of it. resume starts a ReloadTask whose steps
 * call load on the loader's thread. Each step asks UpdateInfoCallable on the main thread what is
 * stale, reads the album on the loader's thread, then applies the result on the main thread
 * through update. pause must follow a resume, since it terminates and drops the task that resume
 * created.
 */
package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.cache.ClusterAlbumSet;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.ui.ChangeListener;
import com.tencent.camera.gallery3d.ui.DataSource;
import com.tencent.camera.gallery3d.ui.RenderRoot;
import com.tencent.camera.gallery3d.ui.SafeHandler;
import com.tencent.camera.gallery3d.ui.SlotSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The entries of an album by day (a ClusterAlbumSet: each day's title, then its pictures), as a
 * window of up to 500 entries around the range shown [activeStart, activeEnd). Its ReloadTask
 * reads the out-of-date entries in runs of up to 128 (UpdateInfoCallable) and hands them over on
 * the main thread; a change of the source wakes it at most once a second (IdleTimerListener).
 */
public class ClusterAlbumDataAdapter implements DataSource {
    private static final int CAPACITY = 500;

    /**
     * The album version each ring slot was filled at; -1 marks a slot as empty or cleared.
     */
    final long[] itemVersions = new long[CAPACITY];
    private final MediaEntry[] entries = new MediaEntry[CAPACITY];
    private final ClusterAlbumSet source;
    private final SafeHandler handler;
    private final IdleTimerListener sourceListener = new IdleTimerListener(this);
    private final Runnable onLoaded;
    int activeStart;
    int activeEnd;
    int contentStart;
    int contentEnd;
    boolean forward = true;
    long lastUpdateTime;
    boolean paused = true;
    ReloadTask reloadTask;
    int size;
    long sourceVersion = -1;
    SlotSource slotSource;
    private ChangeListener changeListener;

    /**
     * onLoaded runs on the main thread each time entries came in, and once all are in.
     */
    public ClusterAlbumDataAdapter(ClusterAlbumSet source, RenderRoot root, Runnable onLoaded) {
        this.source = source;
        this.onLoaded = onLoaded;
        handler = new SafeHandler(root);
        Arrays.fill(itemVersions, -1);
    }

    public int size() {
        return size;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public MediaEntry getItem(int pos) {
        // The content window spans at most 500 positions, so no two positions in it share a slot;
        // e.g. position 730 uses slot 230.
        return pos >= contentStart && pos < contentEnd ? entries[pos % CAPACITY] : null;
    }

    @Override
    public MediaSet2 getSelection() {
        return source;
    }

    @Override
    public void move(int index, int amount) {
    }

    @Override
    public void setListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Shows [start, end): the window of entries kept is centred on it within the album.
     */
    public void setActiveWindow(int start, int end) {
        // forward records whether the new range starts at or after the old one.
        forward = start >= activeStart;
        activeStart = start;
        activeEnd = end;
        // Centres the window and clamps it inside the album. With size 2000 and range [600,620) it
        // is [360,860); with size 700 and range [650,690) it is [200,700); with size 100 it is
        // [0,100).
        int windowStart = Math.max(0, Math.min((start + end) / 2 - CAPACITY / 2, size - CAPACITY));
        setContentWindow(windowStart, Math.min(size, windowStart + CAPACITY));
        // Wakes the loader to read the entries that entered the window; the task is null while
        // paused.
        if (reloadTask != null) {
            reloadTask.notifyDirty();
        }
    }

    private void setContentWindow(int start, int end) {
        // Only positions that leave the window are cleared, so a small move reloads just the new
        // edge.
        for (int i = contentStart; i < contentEnd; i++) {
            if (i < start || i >= end) {
                entries[i % CAPACITY] = null;
                itemVersions[i % CAPACITY] = -1;
            }
        }
        contentStart = start;
        contentEnd = end;
    }

    public void resume() {
        paused = false;
        source.addContentListener(sourceListener);
        reloadTask = new ReloadTask(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
        reloadTask.start();
    }

    public void pause() {
        paused = true;
        reloadTask.terminate();
        reloadTask = null;
        source.removeContentListener(sourceListener);
    }

    /**
     * Runs callable through the handler and blocks until it is done. An interrupt while waiting
     * restores the flag and returns null; a failure inside callable is rethrown unchecked.
     */
    private Object onMainThread(Callable callable) {
        FutureTask task = new FutureTask(callable);
        handler.post(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * One step of the loader: the album's version and size, then a run of entries out of date.
     */
    private void load() {
        // Read before the waits, because pause can set the field to null meanwhile.
        ReloadTask task = reloadTask;
        long version = source.getDataVersion();
        final UpdateInfo info = (UpdateInfo) onMainThread(new UpdateInfoCallable(this, version));
        // On null, this step posts onLoaded and stops without touching the album.
        if (info == null) {
            handler.post(onLoaded);
            return;
        }
        // The album's size is read again only when its version differs from the one carried in
        // info.
        if (info.version != version) {
            info.version = version;
            info.size = source.getTotalCount() + source.getSubSetCount();
        }
        if (info.reloadCount > 0) {
            // The album is read here on the loader's thread, between the two main-thread steps.
            info.items = source.getMediaItems(info.reloadStart, info.reloadCount);
        }
        onMainThread(new Callable() {
            @Override
            public Object call() {
                update(info);
                return null;
            }
        });
        // Asks the task for another step, so loading goes on run after run.
        if (task != null) {
            task.notifyDirty();
        }
    }

    private void update(UpdateInfo info) {
        // Size and window change only with a new version; a shrink clamps the range, e.g. an
        // active range of [90,110) with a new size of 100 becomes [90,100).
        if (sourceVersion != info.version) {
            sourceVersion = info.version;
            if (size != info.size) {
                size = info.size;
                setActiveWindow(Math.min(activeStart, size), Math.min(activeEnd, size));
                if (slotSource != null) {
                    slotSource.onSizeChanged(size);
                }
            }
        }
        ArrayList items = info.items;
        for (int i = 0; i < info.reloadCount; i++) {
            int pos = info.reloadStart + i;
            // Results for positions that left the window during the read are dropped.
            if (pos < contentStart || pos >= contentEnd) {
                continue;
            }
            // A read shorter than reloadCount leaves null entries but still stamps them with this
            // version.
            entries[pos % CAPACITY] = items != null && i < items.size()
                    ? (MediaEntry) items.get(i) : null;
            itemVersions[pos % CAPACITY] = info.version;
            if (slotSource != null) {
                slotSource.onContentChanged(pos);
            }
        }
        onLoaded.run();
    }
}
