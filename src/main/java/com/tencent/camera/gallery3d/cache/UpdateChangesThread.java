package com.tencent.camera.gallery3d.cache;

import android.content.Context;

import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.util.ArrayList;

/**
 * BucketCacheDb.refreshIfChanged's worker for one folder whose modification time changed: hands
 * the folder's files that the media source lacks to the media scanner, stores the folder's new
 * time, type and newest picture, then lets the next check run no sooner than 5 s later.
 */
class UpdateChangesThread extends Thread {
    private final BucketCacheDb db;
    private final Context context;
    private final MediaSource source;
    private final String path;
    private final ScanObjectInfo info;
    private final long modified;

    UpdateChangesThread(BucketCacheDb db, String name, Context context, MediaSource source,
            String path, ScanObjectInfo info, long modified) {
        super(name);
        this.db = db;
        this.context = context;
        this.source = source;
        this.path = path;
        this.info = info;
        this.modified = modified;
    }

    @Override
    public void run() {
        try {
            db.syncFolder(context, source, path);
            ArrayList pictures = JniUtil.scanFolder(path, 0);
            String thumb = pictures.isEmpty() ? info.mThumbPath
                    : ((ScanObjectInfo) pictures.get(0)).mFilePath;
            db.updateEntry(path, JniUtil.getFolderType(path), modified, thumb);
        } finally {
            db.lastCheckTime = System.currentTimeMillis();
            db.rebuilding = false;
        }
    }
}
