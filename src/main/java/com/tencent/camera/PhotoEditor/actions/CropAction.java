/*
 * Base for crop actions: keeps the crop as a rect normalized to the unit square, converted through
 * a rotation and horizontal and vertical flip counts. setCropRect flips, then rotates by the
 * negative angle before storing. getCropRect rotates a copy by the positive angle, then flips it.
 * The rotation and both counts start at 0 and no method here changes them, so in this class
 * getCropRect gives back the stored values.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

public abstract class CropAction extends EffectAction {
    protected int aspectMode;
    /**
     * Null until setCropRect runs, and getCropRect returns null in that case.
     */
    protected RectF cropRect;
    private int flipHorizontal;
    private boolean initialized;
    private int rotation;
    protected RectF originalRect;
    private int flipVertical;

    public CropAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rotation = 0;
        this.flipHorizontal = 0;
        this.flipVertical = 0;
        this.cropRect = null;
        this.originalRect = null;
        this.initialized = true;
    }

    // Rotates a normalized rect around the center (0.5, 0.5); the input rect is modified.
    private RectF rotateRect(RectF r, int degrees) {
        final RectF rect = new RectF();
        Matrix mRotateMatrix = new Matrix();
        // Example at 90 degrees: (0, 0, 0.5, 1) shifts to (-0.5, -0.5, 0, 0.5), maps to (-0.5,
        // -0.5, 0.5, 0) and shifts back to (0, 0, 1, 0.5), so the left half becomes the top half.
        r.bottom = (float) (((double) r.bottom) - 0.5d);
        r.top = (float) (((double) r.top) - 0.5d);
        r.left = (float) (((double) r.left) - 0.5d);
        r.right = (float) (((double) r.right) - 0.5d);
        mRotateMatrix.setRotate((float) degrees);
        mRotateMatrix.mapRect(rect, r);
        rect.bottom = (float) (((double) rect.bottom) + 0.5d);
        rect.top = (float) (((double) rect.top) + 0.5d);
        rect.left = (float) (((double) rect.left) + 0.5d);
        rect.right = (float) (((double) rect.right) + 0.5d);
        return rect;
    }

    // Mirrors a normalized rect in place for odd flip counts.
    private RectF flipRect(RectF r, int vFlip, int hFlip) {
        Matrix fM = new Matrix();
        Matrix mVFlipMatrix = new Matrix();
        float[] values = new float[9];
        // fM maps x to 1 - x and mVFlipMatrix maps y to 1 - y, mirroring within the unit square;
        // mapRect re-sorts edges, so left 0.2 and right 0.5 become left 0.5 and right 0.8.
        values[0] = -1.0f;
        values[2] = 1.0f;
        values[4] = 1.0f;
        values[8] = 1.0f;
        fM.setValues(values);
        float[] values2 = new float[9];
        values2[0] = 1.0f;
        values2[4] = -1.0f;
        values2[5] = 1.0f;
        values2[8] = 1.0f;
        mVFlipMatrix.setValues(values2);
        // Counts are taken modulo 2, so two flips cancel; in Java a negative odd count gives -1
        // and is not flipped.
        if (vFlip % 2 == 1) {
            mVFlipMatrix.mapRect(r);
        }
        if (hFlip % 2 == 1) {
            fM.mapRect(r);
        }
        return r;
    }

    public void setAspectMode(int mode) {
        this.aspectMode = mode;
    }

    public void setCropRect(RectF r) {
        // Copied before flipRect, which can change r in place, so originalRect holds the caller's
        // rect as given.
        this.originalRect = new RectF(r);
        if (this.cropRect != null) {
            Log.v("CropAction", this.cropRect.toString());
        }
        RectF flipped = new RectF(flipRect(r, this.flipHorizontal, this.flipVertical));
        this.cropRect = new RectF(rotateRect(flipped, -this.rotation));
    }

    public int getAspectMode() {
        return this.aspectMode;
    }

    public RectF getCropRect() {
        // Works on fresh copies, so neither rotateRect nor flipRect alters the stored cropRect.
        return this.cropRect == null ? null : flipRect(new RectF(rotateRect(new RectF(this.cropRect), this.rotation)), this.flipHorizontal, this.flipVertical);
    }
}
