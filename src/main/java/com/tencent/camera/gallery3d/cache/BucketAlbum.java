package com.tencent.camera.gallery3d.cache;

import com.tencent.camera.gallery3d.app.GalleryActivity;

/**
 * A folder's album, its path found through the loader's bucket cache.
 */
public class BucketAlbum extends LocalAlbum {

    public BucketAlbum(Path2 path, GalleryActivity app, int bucketId, String name,
            MediaLoader2 source) {
        super(path, app, bucketId, name);
        scanManager = source.getCache();
    }
}
