package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;

/**
 * A large image a TiledImageRenderer shows in tiles. Level l shows the image scaled down by 2^l;
 * a tile of level l at image point (x, y) covers size << l image pixels each way.
 */
public interface TileSource {
    int getWidth();

    int getHeight();

    /**
     * The coarsest level, at which the whole image shows through the preview.
     */
    int getMaxLevel();

    /**
     * The whole image, small.
     */
    Bitmap getPreviewBitmap();

    /**
     * The tile of level at image point (x, y): a bitmap of size + 2 pixels each way whose pixel
     * (1, 1) shows the point, with a pixel of the neighbouring image around it; null when it cannot
     * be decoded.
     */
    Bitmap getTile(int level, int x, int y, int size);
}
