package com.tencent.PhotoEditor.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.garbelix.face.Algorithm;
import com.garbelix.face.MRect;
import com.tencent.facedetect.FaceDetectBase;
import com.tencent.facedetect.FaceRegionDetector;
import com.tencent.qqgallery.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Face beauty on a bitmap through the native face algorithms (com.garbelix.face.Algorithm): skin
 * smoothing and whitening over the face, eye enlargement, face slimming and the face light, each
 * as its setting asks, on the first face and eye rects found.
 */
public class FaceBeautyProcessor {

    /** Hands the face light's curve (raw resource flash) to the native side. */
    public static void init(Context context) {
        Algorithm.nativeClear();
        try {
            Algorithm.nativeSetFaceFlash(readRaw(context, R.raw.flash));
        } catch (IOException e) {
            // without its curve the face light leaves the image as it is
        }
    }

    public static FaceDetectBase createDetector(Context context) {
        FaceDetectBase detector = new FaceRegionDetector();
        detector.initialize(context);
        return detector;
    }

    /** Works on the bitmap in place; nothing happens without a face rect. */
    public static void process(Bitmap bitmap, FaceDetectBase features, FaceBeautyParams params) {
        if (features.getFaceRects().isEmpty()) {
            return;
        }
        MRect face = new MRect((Rect) features.getFaceRects().get(0));
        MRect bounds = new MRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        if (params.skinSmoothStrength > 0 || params.skinSmoothLevel > 0) {
            Bitmap source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            Algorithm.nativeSmoothSkin(source, bitmap, face, bounds, params.skinSmoothStrength, params.skinSmoothLevel);
            source.recycle();
        }
        if (params.enlargeEyeRatio > 0 && !features.getEyeRects().isEmpty()) {
            Bitmap source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            Algorithm.nativeEnlargeEye(source, bitmap, new MRect((Rect) features.getEyeRects().get(0)), params.enlargeEyeRatio);
            source.recycle();
        }
        if (params.slimFaceRatio > 0) {
            Bitmap source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            Algorithm.nativeSlimFace(source, bitmap, face, params.slimFaceRatio);
            source.recycle();
        }
        if (params.faceFlashLevel > 0) {
            Algorithm.nativeFaceFlash(bitmap, params.faceFlashLevel);
        }
    }

    private static byte[] readRaw(Context context, int id) throws IOException {
        InputStream in = context.getResources().openRawResource(id);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
