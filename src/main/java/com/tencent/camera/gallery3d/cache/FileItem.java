package com.tencent.camera.gallery3d.cache;

import android.database.Cursor;

import com.tencent.camera.gallery3d.app.GalleryActivity;

/**
 * A media store file of an album that is not listed as pictures: read like an image, typed
 * unknown.
 */
public class FileItem extends ImageItem {

    public FileItem(Path2 path, GalleryActivity app, Cursor c) {
        super(path, app, c);
    }

    @Override
    public int getMediaType() {
        return 1;
    }
}
