package com.tencent.camera.gallery3d.cache;

import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.job.JobContext;
import com.tencent.camera.gallery3d.util.Job;

/**
 * A job for one image of an item, of a type of MediaItem2: it comes from the thumbnail cache when
 * there, else it is decoded from decodePath at the type's size, and cached under filePath.
 */
public class ImageRequest extends ImageCacheRequest implements Job {
    private final String decodePath;

    public ImageRequest(GalleryActivity app, Path2 path, int type, String decodePath, long origId,
            Handler handler, int targetId, long fileId, String filePath) {
        super(app, path, type, MediaItem2.getTargetSize(type), origId, fileId, filePath);
        this.decodePath = decodePath;
        this.handler = handler;
        this.targetId = targetId;
    }

    @Override
    public Object run(JobContext jc) {
        return decodeBitmap(jc);
    }

    @Override
    public Bitmap decodeOriginal(JobContext jc, int type) {
        if (decodePath == null) {
            return null;
        }
        return BitmapDecoder.decodeThumbnail(jc, decodePath, MediaItem2.getTargetSize(type),
                type != MediaItem2.TYPE_THUMBNAIL);
    }
}
