/*
 * Gets its texture bitmap by decoding the given drawable resource from the context's resources,
 * afresh on each onGetBitmap call.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A bitmap from the app's drawables.
 */
public class ResourceTexture extends Texture {
    private final Context context;
    private final int resId;

    public ResourceTexture(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    protected Bitmap onGetBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
