package com.tencent.camera.gallery3d.cache;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.tencent.picscanner.JniUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The details shown for an item, by index.
 */
public class MediaDetails {
    public static final int INDEX_TITLE = 1;
    public static final int INDEX_DATETIME = 3;
    public static final int INDEX_WIDTH = 5;
    public static final int INDEX_HEIGHT = 6;
    public static final int INDEX_ORIENTATION = 7;
    public static final int INDEX_MIMETYPE = 9;
    public static final int INDEX_SIZE = 10;
    public static final int INDEX_PATH = 200;
    /**
     * The EXIF tags shown, by index: maker, model, flash, focal length, white balance, aperture,
     * exposure time and ISO.
     */
    private static final int[] EXIF_INDEXES = {100, 101, 102, 103, 104, 105, 107, 108};
    private static final String[] EXIF_TAGS = {ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_APERTURE,
            ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_ISO};

    private final TreeMap<Integer, Object> details = new TreeMap<Integer, Object>();

    public void addDetail(int index, Object value) {
        details.put(index, value);
    }

    /**
     * The details by index, in index order.
     */
    public Map<Integer, Object> getDetails() {
        return details;
    }

    /**
     * Adds the size, the picture's width and height and, for a JPEG, its orientation, read from
     * the file.
     */
    public static void addFileDetails(MediaDetails details, String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return;
        }
        details.addDetail(INDEX_SIZE, Long.valueOf(file.length()));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0) {
            details.addDetail(INDEX_WIDTH, Integer.valueOf(options.outWidth));
            details.addDetail(INDEX_HEIGHT, Integer.valueOf(options.outHeight));
        }
        String lower = path.toLowerCase();
        if (lower.endsWith("jpg") || lower.endsWith("jpeg")) {
            details.addDetail(INDEX_ORIENTATION, Integer.valueOf(JniUtil.getJpgOrientation(path)));
        }
    }

    /**
     * Adds the EXIF tags of the file that it has.
     */
    public static void addExifDetails(MediaDetails details, String path) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            return;
        }
        for (int i = 0; i < EXIF_TAGS.length; i++) {
            String value = exif.getAttribute(EXIF_TAGS[i]);
            if (value != null) {
                details.addDetail(EXIF_INDEXES[i], value);
            }
        }
    }
}
