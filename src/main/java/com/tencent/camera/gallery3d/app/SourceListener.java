package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.cache.Refreshable;

/**
 * Wakes a slot window's loader when its source set changes.
 */
class SourceListener implements Refreshable {
    final SlotWindowCache cache;

    SourceListener(SlotWindowCache cache) {
        this.cache = cache;
    }

    @Override
    public void onContentChanged() {
        ReloadTask loader = cache.loader;
        if (loader != null) {
            loader.notifyDirty();
        }
    }
}
