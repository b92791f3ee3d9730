package com.tencent.camera.gallery3d.cache;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.job.JobContext;

import java.util.ArrayList;

/**
 * Finds media objects by path for the gallery. get and findObject return the object alive at a
 * path, or null. load walks a list of paths from an index on, and makes again from its media
 * store row any picture that is no longer in memory: a path whose last segment is a row id.
 */
public class ItemLoader {
    private final GalleryActivity app;
    private final MediaLoader2 defaultSource;

    public ItemLoader(GalleryActivity app) {
        this.app = app;
        this.defaultSource = new MediaLoader2(app.getAppContext());
    }

    public MediaObject get(Path2 path) {
        return path.getObject();
    }

    public MediaSet2 getMediaSet(Path2 path) {
        return (MediaSet2) get(path);
    }

    public MediaObject findObject(Path2 path) {
        return get(path);
    }

    public MediaObject peekMediaObject(Path2 path) {
        return get(path);
    }

    /**
     * The activity the pictures of a scan are made with.
     */
    public GalleryActivity getScanContext() {
        return app;
    }

    public MediaLoader2 getDefaultSource() {
        return defaultSource;
    }

    /**
     * The content uri of the item at the path, or null when there is no such item.
     */
    public Uri getContentUri(Path2 path) {
        MediaObject object = resolve(path);
        return object instanceof MediaItem2 ? ((MediaItem2) object).getContentUri() : null;
    }

    /**
     * Brings the items of paths[start..] into memory; stops when the job is cancelled.
     */
    public void load(ArrayList paths, JobContext jc, int start) {
        for (int i = start; i < paths.size() && !jc.isCancelled(); i++) {
            resolve((Path2) paths.get(i));
        }
    }

    /**
     * Hands the item of each of paths[start..] to the consumer with its index in paths; paths
     * with no item are skipped.
     */
    public void load(ArrayList paths, ItemConsumer consumer, int start) {
        for (int i = start; i < paths.size(); i++) {
            MediaObject object = resolve((Path2) paths.get(i));
            if (object instanceof MediaItem2) {
                consumer.consume(i, (MediaItem2) object);
            }
        }
    }

    private MediaObject resolve(Path2 path) {
        MediaObject object = path.getObject();
        if (object != null) {
            return object;
        }
        long id;
        try {
            id = Long.parseLong(path.getSuffix());
        } catch (NumberFormatException e) {
            return null;
        }
        Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ImageItem.PROJECTION, "_id = ?", new String[] {String.valueOf(id)}, null);
        if (c == null) {
            return null;
        }
        try {
            return c.moveToNext() ? new ImageItem(path, app, c) : null;
        } finally {
            c.close();
        }
    }
}
