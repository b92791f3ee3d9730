package com.tencent.camera.gallery3d.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.camera.gallery3d.job.JobContext;

/**
 * Decodes inside jobs; cancelling the job stops a decode in progress.
 */
public class BitmapDecoder {

    private BitmapDecoder() {
    }

    public static Bitmap decodeBytes(JobContext jc, byte[] data, int offset, int length,
            BitmapFactory.Options options) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        jc.setCancelListener(new DecodeCanceller(options));
        return BitmapFactory.decodeByteArray(data, offset, length, options);
    }

    /**
     * Decodes the file at the largest power-of-two reduction that keeps the side that matters at
     * least targetSize: the shorter side for a picture to crop square, else the longer side.
     */
    public static Bitmap decodeThumbnail(JobContext jc, String path, int targetSize, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        jc.setCancelListener(new DecodeCanceller(options));
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (jc.isCancelled() || options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int side = crop ? Math.min(options.outWidth, options.outHeight)
                : Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / (sample * 2) >= targetSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }
}
