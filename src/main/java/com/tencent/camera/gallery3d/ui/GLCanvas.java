package com.tencent.camera.gallery3d.ui;

import android.graphics.RectF;

/**
 * What the gallery's views draw on: a transform and alpha that save and restore keep in step, and
 * textures, rectangles and matrices drawn under them.
 */
public interface GLCanvas {
    /**
     * Saves the transform and alpha; flags name what the caller changes before the matching
     * restore, and both are kept whatever they say.
     */
    void save(int flags);

    void restore();

    void translate(float x, float y, float z);

    void scale(float sx, float sy, float sz);

    /**
     * Turns by angle degrees about the axis (x, y, z).
     */
    void rotate(float angle, float x, float y, float z);

    /**
     * Multiplies the transform by a 4x4 matrix in column-major order, starting at offset.
     */
    void multiplyMatrix(float[] matrix, int offset);

    void setAlpha(float alpha);

    void fillRect(float x, float y, float width, float height, int color);

    void drawTexture(Texture texture, int x, int y, int width, int height);

    /**
     * Draws the source part of the texture, in its pixels, into target.
     */
    void drawTexture(Texture texture, RectF source, RectF target);

    /**
     * Paints the whole surface black.
     */
    void clearBuffer();

    /**
     * The time of the frame being drawn, in ms of SystemClock.uptimeMillis.
     */
    long currentAnimationTimeMillis();
}
