/*
 * Base for full-screen editing overlays; maps between content coordinates (baseRect) and view
 * pixels. On each size change, baseRect is fitted, with its aspect kept and centred, into the view
 * inset 20 px on each side. fittedRect holds the result, matrix maps content to view,
 * inverseMatrix maps back, and onMatrixChanged lets subclasses react. setContentRect must be
 * called before the first size change, and a later call takes effect only at the next one.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public abstract class FullscreenToolView extends View {
    protected final RectF fittedRect;
    private final Matrix inverseMatrix;
    private final Matrix matrix;
    protected RectF baseRect;

    public FullscreenToolView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.fittedRect = new RectF();
        this.inverseMatrix = new Matrix();
        this.matrix = new Matrix();
    }

    protected float getContentWidth() {
        return this.baseRect.width();
    }

    /**
     * Returns fractions of the content size, 0 to 1 inside the content, or (0, 0) when the content
     * is empty.
     */
    protected void viewToNormalized(float paramFloat1, float paramFloat2, PointF paramPointF) {
        if (this.baseRect.isEmpty())
            paramPointF.set(0.0F, 0.0F);
        else {
            float[] arrayOfFloat = {paramFloat1,
                    paramFloat2};
            this.inverseMatrix.mapPoints(arrayOfFloat);
            paramPointF.set(arrayOfFloat[0] / this.baseRect.width(), arrayOfFloat[1] / this.baseRect.height());
        }
    }

    public void setContentRect(RectF paramRectF) {
        this.baseRect = paramRectF;
    }

    /**
     * Rectangle form of viewToNormalized; empty content gives an empty result.
     */
    protected void viewRectToNormalized(RectF paramRectF1, RectF paramRectF2) {
        if (this.baseRect.isEmpty())
            paramRectF2.setEmpty();
        else {
            this.inverseMatrix.mapRect(paramRectF2, paramRectF1);
            paramRectF2.set(paramRectF2.left / this.baseRect.width(), paramRectF2.top / this.baseRect.height(), paramRectF2.right / this.baseRect.width(), paramRectF2.bottom / this.baseRect.height());
        }
    }

    protected float getContentHeight() {
        return this.baseRect.height();
    }

    protected void viewToContent(float paramFloat1, float paramFloat2, PointF paramPointF) {
        if (this.baseRect.isEmpty())
            paramPointF.set(0.0F, 0.0F);
        else {
            float[] arrayOfFloat = {paramFloat1,
                    paramFloat2};
            this.inverseMatrix.mapPoints(arrayOfFloat);
            paramPointF.set(arrayOfFloat[0], arrayOfFloat[1]);
        }
    }

    public void onMatrixChanged() {
    }

    /**
     * Maps content coordinates to view pixels; returns (0, 0) until a fit has succeeded.
     */
    protected void mapToFitted(float paramFloat1, float paramFloat2, PointF paramPointF) {
        if (this.fittedRect.isEmpty())
            paramPointF.set(0.0F, 0.0F);
        else {
            float[] arrayOfFloat = {paramFloat1,
                    paramFloat2};
            this.matrix.mapPoints(arrayOfFloat);
            paramPointF.set(arrayOfFloat[0], arrayOfFloat[1]);
        }
    }

    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        this.fittedRect.setEmpty();
        this.inverseMatrix.reset();
        this.matrix.reset();
        if (!this.baseRect.isEmpty()) {
            Matrix localMatrix = new Matrix();
            // Content 1000x500 in a 540x540 view fits into 20..520 at scale 0.5, giving fittedRect
            // (20, 145, 520, 395).
            if (localMatrix.setRectToRect(this.baseRect, new RectF(20.0F, 20.0F, paramInt1 - 20, paramInt2 - 20), Matrix.ScaleToFit.CENTER)) {
                localMatrix.mapRect(this.fittedRect, this.baseRect);
                this.matrix.setRectToRect(this.baseRect, this.fittedRect, Matrix.ScaleToFit.CENTER);
            }
            localMatrix.invert(this.inverseMatrix);
            onMatrixChanged();
        }
    }
}
