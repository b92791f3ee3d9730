/*
 * Builds a texture bitmap of a fixed size on demand: a new ARGB_8888 bitmap and a Canvas over it
 * go to the subclass's drawContent.
 */
package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A texture of a fixed size whose pixels a subclass paints with drawContent.
 */
abstract class SizedTile extends Texture {
    private final int width;
    private final int height;

    SizedTile(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap onGetBitmap() {
        // Sizes of zero or less become 1, so a 0 by 20 tile gives a 1 by 20 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height),
                Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(bitmap), bitmap);
        return bitmap;
    }

    protected abstract void drawContent(Canvas canvas, Bitmap bitmap);
}
