package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.Refreshable;

/**
 * The pictures a slideshow plays, in its order; the version changes with the pictures.
 */
public interface SlideshowSource {
    MediaEntry getItem(int index);

    long getVersion();

    void addListener(Refreshable listener);

    void removeListener(Refreshable listener);
}
