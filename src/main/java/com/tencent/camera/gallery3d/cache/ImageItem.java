/*
 * A media store picture row becomes an item. bind reads the PROJECTION columns by position, and on
 * a re-bind it renews dataVersion when the path, modification time or rotation changed, so
 * anything keyed by version sees a new picture. The image jobs decode from the file path and cache
 * under it, and delete removes both the row and the file.
 */
package com.tencent.camera.gallery3d.cache;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.camera.gallery3d.util.Job;

import java.io.File;

/**
 * A picture in the media store, made from a row of PROJECTION. Its date is the file's
 * modification time, or the time taken when that is 0, as the album queries order them.
 */
public class ImageItem extends QueryItem {
    /**
     * bind reads these columns by index 0 to 7, so their order here must match the getLong and
     * getInt calls there.
     */
    public static final String[] PROJECTION = {"_id", "_data", "mime_type", "datetaken",
            "date_modified", "orientation", "width", "height"};
    /**
     * Delete, share, full image, edit and details.
     */
    private static final int SUPPORTED_OPERATIONS = 1 | 4 | 64 | 512 | 1024;

    protected long imageId;
    private String mimeType;
    private long dateTaken;
    private long dateModified;
    private int rotation;
    private int width;
    private int height;

    public ImageItem(Path2 path, GalleryActivity app, Cursor c) {
        super(path, app);
        bind(c);
    }

    @Override
    public void bind(Cursor c) {
        // The old values are kept before the row overwrites them so they can be compared; while
        // filePath is still null, as before a first bind, no new version is taken.
        String oldPath = filePath;
        long oldModified = dateModified;
        int oldRotation = rotation;
        imageId = c.getLong(0);
        filePath = c.getString(1);
        mimeType = c.getString(2);
        dateTaken = c.getLong(3);
        dateModified = c.getLong(4);
        rotation = c.getInt(5);
        width = c.getInt(6);
        height = c.getInt(7);
        if (oldPath != null && (!oldPath.equals(filePath) || oldModified != dateModified
                || oldRotation != rotation)) {
            dataVersion = nextVersion();
        }
    }

    @Override
    public Job requestImage(int key) {
        // The file path serves both as the path decoded and as the cache key; with no handler, the
        // target id is -1.
        return new ImageRequest(app, path, key, filePath, imageId, null, -1, imageId, filePath);
    }

    @Override
    public Job requestImageAsync(int key, Handler handler, int targetId) {
        return new ImageRequest(app, path, key, filePath, imageId, handler, targetId, imageId,
                filePath);
    }

    @Override
    public Job requestLargeImage() {
        return new LargeImageRequest(filePath);
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public Uri getContentUri() {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getRotation() {
        return rotation;
    }

    @Override
    public long getDateInMs() {
        // date_modified is in seconds and datetaken in milliseconds, so 1700000000 becomes
        // 1700000000000; a modification time of 0 falls back to the time taken as it stands.
        return dateModified != 0 ? dateModified * 1000 : dateTaken;
    }

    @Override
    public int getMediaType() {
        return 2;
    }

    @Override
    public int getSupportedOperations() {
        return SUPPORTED_OPERATIONS;
    }

    /**
     * Removes the row and the file; not on the main thread.
     */
    @Override
    public void delete() {
        DensityUtils.checkThread();
        app.getContentResolver().delete(getContentUri(), null, null);
        new File(filePath).delete();
    }
}
