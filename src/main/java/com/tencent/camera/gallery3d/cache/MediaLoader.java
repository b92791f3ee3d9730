package com.tencent.camera.gallery3d.cache;

import android.database.ContentObserver;
import android.net.Uri;

import com.tencent.camera.gallery3d.app.GalleryActivity;

import java.lang.ref.WeakReference;

/**
 * Watches a media store uri for a set: each change invalidates the set and tells its listeners.
 * The set is held weakly; once it is gone the watch ends.
 */
public class MediaLoader extends ContentObserver {
    private final WeakReference<MediaSet2> set;
    private final GalleryActivity app;

    public MediaLoader(MediaSet2 set, Uri uri, GalleryActivity app) {
        super(null);
        this.set = new WeakReference<MediaSet2>(set);
        this.app = app;
        app.getContentResolver().registerContentObserver(uri, true, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        MediaSet2 target = set.get();
        if (target == null) {
            app.getContentResolver().unregisterContentObserver(this);
            return;
        }
        target.invalidate();
        target.notifyContentChanged();
    }
}
