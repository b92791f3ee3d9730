package com.tencent.camera.gallery3d.cache;

import android.database.Cursor;

import com.tencent.camera.gallery3d.app.GalleryActivity;

/**
 * A local item read from a row of a media store query; bind reads a newer row into it.
 */
public abstract class QueryItem extends LocalItem {

    public QueryItem(Path2 path, GalleryActivity app) {
        super(path, app);
    }

    /**
     * Takes the row's values; the data version changes when they differ from the held ones.
     */
    public abstract void bind(Cursor c);
}
