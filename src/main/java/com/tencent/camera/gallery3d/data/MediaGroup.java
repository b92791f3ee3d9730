package com.tencent.camera.gallery3d.data;

import com.tencent.camera.gallery3d.cache.Path2;

/**
 * The group of media a shown item belongs to, such as the day it was put in.
 */
public class MediaGroup {
    public final Path2 path;

    public MediaGroup(Path2 path) {
        this.path = path;
    }
}
