package com.tencent.camera;

import android.os.Environment;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Album names of the well-known folders on external storage, and the buckets that the album list
 * keeps apart as hidden: folders of generated images rather than photos.
 */
public class MediaNames {
    private static final HashMap<Integer, String> names = new HashMap<Integer, String>();
    private static final HashSet<String> hidden = new HashSet<String>();

    static {
        name("DCIM/Camera", "Camera");
        name("DCIM/Screenshots", "Screenshots");
        name("Pictures/Screenshots", "Screenshots");
        name("Download", "Download");
        hidden.add(String.valueOf(id("DCIM/.thumbnails")));
        hidden.add(String.valueOf(id("Android/data")));
    }

    private MediaNames() {
    }

    private static int id(String folder) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folder;
        return path.toLowerCase().hashCode();
    }

    private static void name(String folder, String name) {
        names.put(id(folder), name);
    }

    /**
     * The album name of a well-known folder, or null for any other bucket.
     */
    public static String getBucketName(int bucketId) {
        return names.get(bucketId);
    }

    public static boolean isHidden(String bucketId) {
        return hidden.contains(bucketId);
    }
}
