package com.tencent.camera.gallery3d.app;

import android.content.Context;

import com.tencent.camera.gallery3d.cache.ItemLoader;
import com.tencent.camera.gallery3d.util.TaskPool;

/**
 * What the gallery's views reach of the app: its context, its background threads and its items.
 */
public interface GalleryApp {
    Context getAndroidContext();

    TaskPool getTaskPool();

    ItemLoader getDataManager();
}
