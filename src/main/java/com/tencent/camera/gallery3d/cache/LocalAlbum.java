package com.tencent.camera.gallery3d.cache;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.data.LocalMediaSource;

import java.util.ArrayList;

/**
 * The pictures of one folder, read from the media store newest first: by modification time, or
 * by the time taken when that is 0, then by row id. Empty or missing files are left out. A change
 * anywhere in the media store's pictures invalidates the album.
 */
public abstract class LocalAlbum extends LocalMediaSource {
    static final String WHERE = "bucket_id = ? AND _data != '' AND _size > 0";
    static final String ORDER = "case ifnull(date_modified,0) when 0 then datetaken/1000"
            + " else date_modified end desc, _id desc";
    static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String[] COUNT_PROJECTION = {"count(*)"};

    protected final GalleryActivity app;
    protected MediaScanManager scanManager;
    /**
     * False when the album's files are listed as files rather than pictures.
     */
    protected boolean images = true;
    private final String name;
    private int cachedCount = -1;

    public LocalAlbum(Path2 path, GalleryActivity app, int bucketId, String name) {
        super(path, nextVersion(), bucketId);
        this.app = app;
        this.name = name;
        scanManager = MediaScanManager.getInstance(app.getAppContext());
        new MediaLoader(this, IMAGES, app);
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The folder's path as the bucket cache knows it.
     */
    public String getBucketPath() {
        return scanManager.getBucketPath(bucketId);
    }

    String[] bucketArgs() {
        return new String[] {String.valueOf(bucketId)};
    }

    @Override
    public synchronized int getMediaItemCount() {
        if (cachedCount < 0) {
            Cursor c = app.getContentResolver().query(IMAGES, COUNT_PROJECTION, WHERE, bucketArgs(),
                    null);
            if (c == null) {
                Logger.log("LocalAlbum", "query fail");
                return 0;
            }
            try {
                cachedCount = c.moveToNext() ? c.getInt(0) : 0;
            } finally {
                c.close();
            }
        }
        return cachedCount;
    }

    @Override
    public ArrayList getMediaItems(int start, int count) {
        ArrayList list = new ArrayList();
        Uri uri = IMAGES.buildUpon().appendQueryParameter("limit", start + "," + count).build();
        Cursor c = app.getContentResolver().query(uri, ImageItem.PROJECTION, WHERE, bucketArgs(),
                ORDER);
        if (c == null) {
            Logger.log("LocalAlbum", "query fail");
            return list;
        }
        try {
            while (c.moveToNext()) {
                list.add(itemOf(app, c, images));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * The item of the row at the cursor: the one alive at its path, given the row's values, or a
     * new one.
     */
    static QueryItem itemOf(GalleryActivity app, Cursor c, boolean images) {
        Path2 itemPath = AlbumPaths.pathForItem(c.getLong(0));
        QueryItem item = (QueryItem) itemPath.getObject();
        if (item == null) {
            item = images ? new ImageItem(itemPath, app, c) : new FileItem(itemPath, app, c);
        } else {
            item.bind(c);
        }
        return item;
    }

    @Override
    public synchronized void invalidate() {
        cachedCount = -1;
        super.invalidate();
    }

    @Override
    public boolean isLeafSet() {
        return true;
    }
}
