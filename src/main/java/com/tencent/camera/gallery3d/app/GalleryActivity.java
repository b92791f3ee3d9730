package com.tencent.camera.gallery3d.app;

import android.app.Activity;
import android.content.Context;

import com.tencent.camera.gallery3d.cache.DataScanner;
import com.tencent.camera.gallery3d.cache.ItemLoader;
import com.tencent.camera.gallery3d.cache.ThumbnailCache;
import com.tencent.camera.gallery3d.util.TaskPool;

/**
 * The gallery's host activity. It owns what the gallery's data classes and views reach through
 * it, the item loader, the thumbnail cache and the background threads, and keeps the bucket cache
 * in step with storage while it is in front: the folder scan starts in onResume and stops in
 * onPause.
 */
public class GalleryActivity extends Activity implements GalleryApp {
    private ItemLoader itemLoader;
    private ThumbnailCache cache;
    private DataScanner scanner;
    private TaskPool taskPool;

    @Override
    protected void onResume() {
        super.onResume();
        if (scanner == null) {
            scanner = new DataScanner(this);
        }
        scanner.start();
    }

    @Override
    protected void onPause() {
        scanner.stop();
        super.onPause();
    }

    /**
     * Scans the folders again, as when the gallery comes to the front.
     */
    public void rescan() {
        if (scanner != null) {
            scanner.stop();
            scanner.start();
        }
    }

    /**
     * Runs ended on the main thread once the folder scan under way has ended.
     */
    public void afterScan(final Runnable ended) {
        final DataScanner scan = scanner;
        new Thread("Scan Waiter") {
            @Override
            public void run() {
                try {
                    if (scan != null) {
                        scan.join();
                    }
                    runOnUiThread(ended);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }.start();
    }

    public synchronized ItemLoader getItemLoader() {
        if (itemLoader == null) {
            itemLoader = new ItemLoader(this);
        }
        return itemLoader;
    }

    public synchronized TaskPool getTaskPool() {
        if (taskPool == null) {
            taskPool = new TaskPool();
        }
        return taskPool;
    }

    public ItemLoader getDataManager() {
        return getItemLoader();
    }

    public synchronized ThumbnailCache getCache() {
        if (cache == null) {
            cache = new ThumbnailCache(getAppContext());
        }
        return cache;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public Context getContext() {
        return this;
    }

    public Context getAndroidContext() {
        return this;
    }
}
