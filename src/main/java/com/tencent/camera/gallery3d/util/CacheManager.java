package com.tencent.camera.gallery3d.util;

import android.content.Context;

import com.base.gallery.common.BlobCache;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Opens each named blob cache once per process, in the app's external cache folder (or its
 * internal one when external storage is missing).
 */
public class CacheManager {
    private static final HashMap<String, BlobCache> caches = new HashMap<String, BlobCache>();

    private CacheManager() {
    }

    /**
     * Null when the cache folder cannot be made.
     */
    public static BlobCache getCache(Context context, String name, int maxEntries, int maxBytes,
            int version) {
        synchronized (caches) {
            BlobCache cache = caches.get(name);
            if (cache == null) {
                File root = context.getExternalCacheDir();
                if (root == null) {
                    root = context.getCacheDir();
                }
                try {
                    cache = new BlobCache(new File(root, name), maxEntries, maxBytes, version);
                    caches.put(name, cache);
                } catch (IOException e) {
                    return null;
                }
            }
            return cache;
        }
    }
}
