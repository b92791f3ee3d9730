/*
 * Gives the gallery's 3D-style drawing calls a flat 2D Canvas to draw on. Each save pushes the
 * current alpha onto its own stack and also saves the Canvas, and each restore undoes both. That
 * keeps the transform and the alpha in step, as long as every save has exactly one restore.
 * Rectangles and textures are painted with the alpha of the current save level.
 */
package com.tencent.camera.gallery3d.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A GLCanvas that draws on an android.graphics.Canvas. The canvas is flat: translations and scales
 * along z and turns about the x and y axes have no effect there, and a matrix is applied through
 * its x, y and w rows (perspective included).
 */
public class GLCanvasImpl implements GLCanvas {
    private final Canvas canvas;
    /**
     * Fixed for the life of this canvas, so every view in one frame animates from the same time.
     */
    private final long animationTime;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF target = new RectF();
    private float[] alphas = new float[8];
    private int depth;
    private float alpha = 1f;

    public GLCanvasImpl(Canvas canvas, long animationTime) {
        this.canvas = canvas;
        this.animationTime = animationTime;
    }

    @Override
    public void save(int flags) {
        canvas.save();
        // A full stack doubles its array, for example from 8 to 16 entries, keeping the saved
        // values.
        if (depth == alphas.length) {
            float[] bigger = new float[depth * 2];
            System.arraycopy(alphas, 0, bigger, 0, depth);
            alphas = bigger;
        }
        alphas[depth++] = alpha;
    }

    @Override
    public void restore() {
        canvas.restore();
        alpha = alphas[--depth];
    }

    @Override
    public void translate(float x, float y, float z) {
        canvas.translate(x, y);
    }

    @Override
    public void scale(float sx, float sy, float sz) {
        canvas.scale(sx, sy);
    }

    @Override
    public void rotate(float angle, float x, float y, float z) {
        // Only the sign of the axis's z part counts: a turn about -z runs the other way, and turns
        // about x or y are dropped.
        if (z != 0) {
            canvas.rotate(z > 0 ? angle : -angle);
        }
    }

    @Override
    public void multiplyMatrix(float[] m, int offset) {
        // This picks the x, y and w rows and columns out of the column-major 4x4 matrix into a 3x3
        // Matrix. A translateM by (5, 7, z) puts 5 at m[12] and 7 at m[13], which become a move by
        // (5, 7).
        matrix.setValues(new float[] {
                m[offset], m[offset + 4], m[offset + 12],
                m[offset + 1], m[offset + 5], m[offset + 13],
                m[offset + 3], m[offset + 7], m[offset + 15]});
        canvas.concat(matrix);
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void fillRect(float x, float y, float width, float height, int color) {
        paint.setColor(color);
        // The colour's own alpha is scaled by the canvas alpha: 0x66 (102) at alpha 0.5 gives 51.
        paint.setAlpha(Math.round(Color.alpha(color) * alpha));
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawTexture(Texture texture, int x, int y, int width, int height) {
        target.set(x, y, x + width, y + height);
        drawTexture(texture, null, target);
    }

    @Override
    public void drawTexture(Texture texture, RectF source, RectF target) {
        // Only the paint's alpha matters for a texture; the colour is reset so an earlier
        // fillRect's colour does not carry over.
        paint.setColor(Color.BLACK);
        paint.setAlpha(Math.round(255 * alpha));
        texture.drawOn(this, canvas, source, target, paint);
    }

    @Override
    public void clearBuffer() {
        canvas.drawColor(Color.BLACK);
    }

    @Override
    public long currentAnimationTimeMillis() {
        return animationTime;
    }
}
