package com.tencent.camera;

import com.tencent.util.PhotoUtils;

/**
 * Where the camera's pictures live. A bucket id is the hash code of the lower-cased folder path,
 * as the media store computes it, written as a decimal string. The camera folder is the bucket
 * that the gallery opens first and the scanner always keeps in step with the media store; its
 * id goes under several names.
 */
public class ImageManager {
    public static final String ROOT_PATH = PhotoUtils.getCameraDir();
    public static final String DEFAULT_BUCKET_PATH = ROOT_PATH;
    public static final String CAMERA_IMAGE_BUCKET_ID = getBucketId(ROOT_PATH);
    public static final String CAMERA_BUCKET_ID = CAMERA_IMAGE_BUCKET_ID;
    public static final String DEFAULT_BUCKET_ID = CAMERA_IMAGE_BUCKET_ID;
    public static final String SPECIAL_BUCKET_ID = CAMERA_IMAGE_BUCKET_ID;
    /**
     * The bucket shown as the camera album, which the album list leaves out.
     */
    public static String cameraBucketId = CAMERA_IMAGE_BUCKET_ID;

    private ImageManager() {
    }

    public static String getBucketId(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }
}
