package com.tencent.camera.gallery3d.cache;

import android.database.Cursor;

import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.app.GalleryContext;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * The cover of one album in an album grid: its scanned cover file, with the path of the album it
 * stands for (parentPath), so that picking the cover picks the album. Its one item is the cover
 * picture, read from the media store; while the store has no row for that file yet (a picture
 * written into the folder and not scanned), it is the album's first picture in the store.
 */
public class ClusterAlbum extends MediaSet2 {
    public Path2 parentPath;
    private final GalleryContext context;
    private final GalleryActivity app;
    private final int bucketId;
    private ScanObjectInfo scanInfo;
    private MediaSet2 sourceSet;

    public ClusterAlbum(Path2 path, GalleryContext context, int bucketId, ScanObjectInfo scanInfo,
            GalleryActivity app) {
        super(path, nextVersion());
        this.context = context;
        this.bucketId = bucketId;
        this.scanInfo = scanInfo;
        this.app = app;
    }

    public void setScanInfo(ScanObjectInfo scanInfo) {
        this.scanInfo = scanInfo;
        invalidate();
    }

    public void setSourceSet(MediaSet2 set) {
        parentPath = set.getPath();
        sourceSet = set;
    }

    @Override
    public String getName() {
        return new File(scanInfo.mFilePath).getName();
    }

    @Override
    public ArrayList getMediaItems(int start, int count) {
        ArrayList list = new ArrayList();
        if (start > 0 || count <= 0) {
            return list;
        }
        Cursor c = context.getAndroidContext().getContentResolver().query(LocalAlbum.IMAGES,
                ImageItem.PROJECTION, "bucket_id = ? AND _data = ?",
                new String[] {String.valueOf(bucketId), scanInfo.mFilePath}, null);
        if (c == null) {
            return list;
        }
        try {
            if (c.moveToNext()) {
                list.add(LocalAlbum.itemOf(app, c, true));
            }
        } finally {
            c.close();
        }
        return list.isEmpty() && sourceSet != null ? sourceSet.getMediaItems(0, 1) : list;
    }

    @Override
    public int getMediaItemCount() {
        return getMediaItems(0, 1).size();
    }
}
