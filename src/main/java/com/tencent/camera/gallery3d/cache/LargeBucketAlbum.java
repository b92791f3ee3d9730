package com.tencent.camera.gallery3d.cache;

import android.database.Cursor;

import com.tencent.camera.gallery3d.app.GalleryActivity;

import java.util.ArrayList;

/**
 * The album of a folder too large to group in memory: the media store groups it, and each day
 * (in UTC, as the day albums select it) is a ClusterAlbum2, newest day first.
 */
public class LargeBucketAlbum extends LocalAlbum {
    private static final String DAY = "case ifnull(date_modified,0) when 0"
            + " then date(datetaken/1000,'unixepoch') else date(date_modified,'unixepoch') end";
    private ArrayList<ClusterAlbum2> days;

    public LargeBucketAlbum(Path2 path, GalleryActivity app, int bucketId, boolean isImage,
            String name) {
        super(path, app, bucketId, name);
        images = isImage;
    }

    private synchronized ArrayList<ClusterAlbum2> days() {
        if (days == null) {
            ArrayList<ClusterAlbum2> list = new ArrayList<ClusterAlbum2>();
            // The ")" closes the provider's WHERE clause so that the GROUP BY follows it.
            Cursor c = app.getContentResolver().query(IMAGES, new String[] {DAY},
                    WHERE + ") group by (" + DAY, bucketArgs(), DAY + " desc");
            if (c == null) {
                Logger.log("LargeBucketAlbum", "query fail");
                return list;
            }
            try {
                while (c.moveToNext()) {
                    String day = c.getString(0);
                    ClusterAlbum2 album = new ClusterAlbum2(path.getChild(day), app.getItemLoader(),
                            this);
                    album.app = app;
                    album.bucketId = bucketId;
                    album.setBucketDate(day);
                    list.add(album);
                }
            } finally {
                c.close();
            }
            days = list;
        }
        return days;
    }

    @Override
    public int getSubSetCount() {
        return days().size();
    }

    @Override
    public MediaSet2 getSubSet(int index) {
        return days().get(index);
    }

    @Override
    public synchronized void invalidate() {
        days = null;
        super.invalidate();
    }

    @Override
    public boolean isLeafSet() {
        return false;
    }
}
