package com.tencent.camera.gallery3d.cache;

import android.net.Uri;
import android.os.Handler;

import com.tencent.camera.gallery3d.data.MediaGroup;
import com.tencent.camera.gallery3d.util.Job;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * A picture or file. itemPath and dateInMs are copies of its path and date that grouping stores
 * on it, and groupPath is the path of the group it was put in. Image requests of type 1 ask for a
 * thumbnail, 2 to 4 for a small square one.
 */
public abstract class MediaItem2 extends MediaEntry {
    public static final int TYPE_THUMBNAIL = 1;
    public static final int TYPE_MICROTHUMBNAIL = 2;
    private static final int THUMBNAIL_SIZE = 640;
    private static final int MICROTHUMBNAIL_SIZE = 200;

    public long dateInMs;
    public Path2 groupPath;
    public Path2 itemPath;

    public MediaItem2(Path2 path, long version) {
        super(path, version);
    }

    /**
     * The longer side of a thumbnail, or the side of a small square one, in pixels.
     */
    public static int getTargetSize(int type) {
        return type == TYPE_THUMBNAIL ? THUMBNAIL_SIZE : MICROTHUMBNAIL_SIZE;
    }

    public abstract Job requestImage(int key);

    /**
     * As requestImage; a request that finds the media store's own small thumbnail sends message
     * 2 with targetId to the handler.
     */
    public abstract Job requestImageAsync(int key, Handler handler, int targetId);

    /**
     * A job whose result is a region decoder of the full image.
     */
    public abstract Job requestLargeImage();

    public abstract String getFilePath();

    public abstract String getMimeType();

    public abstract Uri getContentUri();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract long getDateInMs();

    public abstract void delete();

    @Override
    public MediaGroup getGroup() {
        return groupPath == null ? null : new MediaGroup(groupPath);
    }

    /**
     * The file's name, date, size, path and type, and what its EXIF tells of the camera.
     */
    public MediaDetails getDetails() {
        MediaDetails details = new MediaDetails();
        String filePath = getFilePath();
        if (filePath != null) {
            details.addDetail(MediaDetails.INDEX_TITLE, new File(filePath).getName());
            details.addDetail(MediaDetails.INDEX_PATH, filePath);
            MediaDetails.addFileDetails(details, filePath);
            MediaDetails.addExifDetails(details, filePath);
        }
        details.addDetail(MediaDetails.INDEX_DATETIME,
                DateFormat.getDateTimeInstance().format(new Date(getDateInMs())));
        details.addDetail(MediaDetails.INDEX_MIMETYPE, getMimeType());
        return details;
    }
}
