/*
 * Places draggable eye and mouth markers over the shown photo, starting from the first detected
 * face and eye rectangles. While a marker is dragged it shows a magnifier of the photo under it.
 * On release it turns the eye markers back into face and eye rectangles in image pixels. Positions
 * move between image and view pixels through imageRect, which refreshLayout copies from the fitted
 * rectangle on layout changes, matrix changes and new images. Touch events set activeRect and
 * animState, and onDraw keeps invalidating until the show or hide animation completes.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.facedetect.FaceDetectBase;
import com.tencent.qqgallery.R;

import java.util.Arrays;
import java.util.List;

public class FacebeautyView extends FullscreenToolView {
    Rect bounds = new Rect();
    Bitmap image;
    /**
     * Holds face and eye rectangles in image pixels; layoutFeatures reads the first of each and
     * adjustFaceRects writes them back.
     */
    FaceDetectBase faceInfo;
    Bitmap mouthBitmap;
    Bitmap eyeBitmap;
    Bitmap magnifierBitmap;
    Bitmap maskBitmap;
    Drawable tipsDrawable;
    Rect textBounds = new Rect();
    Rect tipsPadding = new Rect();
    String label;
    Paint redPaint;
    Paint whitePaint;
    TextPaint textPaint;
    /**
     * The photo's displayed rectangle in view pixels; every image-to-view scaling divides by its
     * width and height.
     */
    Rect imageRect = new Rect();
    Rect leftEyeRect = new Rect();
    Rect rightEyeRect = new Rect();
    Rect mouthRect = new Rect();
    /**
     * Refers to leftEyeRect, rightEyeRect or mouthRect itself, so offsetting it moves that marker.
     * It stays set until the hide animation ends.
     */
    Rect activeRect = null;   //当前正在拖动的
    Rect magnifierRect = new Rect();
    Handler handler = new Handler();
    long animStartTime = 0;
    int animDuration = 150; //放大镜动画的过渡时间
    Interpolator interpolator = new AccelerateDecelerateInterpolator();    //加速减速动画
    Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    public StringBuilder trace = new StringBuilder();
    int animState; //-1=动画结束,1=正在出现,2=正在消失
    int lastX;
    int lastY;

    public FacebeautyView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Returns a mask-sized copy of the photo with its top-left at (x, y) in image pixels. The
     * source window is clamped to the photo, so areas outside it keep the fill value. Only mask
     * pixels exactly equal to -1 are cut out.
     */
    Bitmap cropWithMask(Bitmap paramBitmap, int paramInt1, int paramInt2, Bitmap paramBitmap2) {
        int i = paramBitmap2.getWidth();
        int j = paramBitmap2.getHeight();
        Rect localRect = new Rect(paramInt1, paramInt2, paramInt1 + i, paramInt2 + j);
        if (localRect.left < 0)
            localRect.left = 0;
        if (localRect.top < 0)
            localRect.top = 0;
        if (localRect.right > paramBitmap.getWidth())
            localRect.right = paramBitmap.getWidth();
        if (localRect.bottom > paramBitmap.getHeight())
            localRect.bottom = paramBitmap.getHeight();
        int[] arrayOfInt1 = new int[i * j];
        int[] arrayOfInt2 = new int[i * j];
        Arrays.fill(arrayOfInt1, -13027015);
        // The buffer offset skips the rows and columns lost to clamping. For a 100x100 mask at
        // (-20, -10) the window starts at (0, 0), and its pixels land from row 10, column 20:
        // offset 10*100+20 = 1020.
        paramBitmap.getPixels(arrayOfInt1, (localRect.top - paramInt2) * i + localRect.left - paramInt1, i, localRect.left, localRect.top, localRect.width(), localRect.height());
        paramBitmap2.getPixels(arrayOfInt2, 0, i, 0, 0, i, j);
        //掩码中的白色像素处变为透明
        for (int k = 0; k < j; k++)
            for (int m = 0; m < i; m++)
                if (arrayOfInt2[(m + k * i)] == -1)
                    arrayOfInt1[(m + k * i)] = 16777215;
        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
        localBitmap.setPixels(arrayOfInt1, 0, i, 0, 0, i, j);
        return localBitmap;
    }

    /**
     * The view owns the bitmap. The previous one is recycled, so callers must not use it after
     * passing in a new one. Passing the current bitmap again does nothing.
     */
    public void setImage(Bitmap paramBitmap) {
        if (paramBitmap != this.image) {
            if (this.image != null)
                this.image.recycle();
            this.image = paramBitmap;
            refreshLayout();
            requestLayout();
        }
    }

    void drawMagnifier(Canvas paramCanvas) {   //放大镜
        if (this.activeRect != null) {
            // Maps the marker's centre from view pixels to image pixels and centres the window
            // there. With imageRect left 100 and width 500 over a 1000 px wide photo, centre x 350
            // gives (350-100)*1000/500 = 500, minus half the magnifier width. The crop is drawn at
            // image resolution, so the enlargement equals the photo-to-screen ratio, which is 2
            // here.
            this.magnifierRect.left = ((this.activeRect.centerX() - this.imageRect.left) * this.image.getWidth() / this.imageRect.width() - this.magnifierBitmap.getWidth() / 2);
            this.magnifierRect.top = ((this.activeRect.centerY() - this.imageRect.top) * this.image.getHeight() / this.imageRect.height() - this.magnifierBitmap.getHeight() / 2);
            this.magnifierRect.right = (this.magnifierRect.left + this.magnifierBitmap.getWidth());
            this.magnifierRect.bottom = (this.magnifierRect.top + this.magnifierBitmap.getHeight());
            Bitmap localBitmap = cropWithMask(this.image, this.magnifierRect.left, this.magnifierRect.top, this.maskBitmap);
            paramCanvas.save();
            // Centres the magnifier horizontally on the marker, with its bottom edge 10 px above
            // the marker's top.
            paramCanvas.translate(this.activeRect.centerX() - this.magnifierRect.width() / 2, this.activeRect.top - this.magnifierRect.height() - 10);
            // Animation progress runs from 0 at animStartTime to 1 after animDuration ms. It is
            // clamped and eased only while animState is not negative. Scaling pivots on the bottom
            // centre, so the lens grows out of the marker and shrinks back into it.
            float f = (float) (1.0D * (System.currentTimeMillis() - this.animStartTime) / this.animDuration);
            if (this.animState >= 0) {
                if (f > 1.0D)
                    f = 1.0F;
                f = this.interpolator.getInterpolation(f);
                if (this.animState == 1)
                    paramCanvas.scale(f, f, this.magnifierRect.width() / 2, this.magnifierRect.height());
                else if (this.animState == 2)
                    paramCanvas.scale(1.0F - f, 1.0F - f, this.magnifierRect.width() / 2, this.magnifierRect.height());
                invalidate();
            }
            paramCanvas.drawBitmap(localBitmap, 0.0F, 0.0F, this.bitmapPaint);
            paramCanvas.drawBitmap(this.magnifierBitmap, 0.0F, 0.0F, this.bitmapPaint);
            drawLabel(paramCanvas, this.magnifierRect.width() / 2, -5, this.label);
            paramCanvas.restore();
            localBitmap.recycle();
            // At full progress the animation ends. A finished hide clears activeRect, which stops
            // the magnifier from being drawn, and -1 keeps later frames at full scale.
            if ((f >= 1.0D) && (this.animState >= 0)) {
                if (this.animState == 2)
                    this.activeRect = null;
                this.animState = -1;
                invalidate();
            }
        }
    }

    /**
     * Draws the text in the tips bubble so the bubble is centred on x with its bottom edge at y;
     * textBounds is reused and overwritten on every call.
     */
    void drawLabel(Canvas paramCanvas, int paramInt1, int paramInt2, String paramString) {
        this.textPaint.getTextBounds(paramString, 0, paramString.length(), this.textBounds);
        this.textBounds.left -= this.tipsPadding.left;
        this.textBounds.top -= this.tipsPadding.top;
        this.textBounds.right += this.tipsPadding.right;
        this.textBounds.bottom += this.tipsPadding.bottom;
        // Moves the padded bounds so that left becomes x minus half the width and bottom becomes
        // y; a 120 px wide bubble at x 60 spans 0 to 120.
        this.textBounds.offset(-this.textBounds.left + paramInt1 - this.textBounds.width() / 2, -this.textBounds.top - this.textBounds.height() + paramInt2);
        this.tipsDrawable.setBounds(this.textBounds);
        this.tipsDrawable.draw(paramCanvas);
        paramCanvas.drawText(paramString, this.textBounds.left + this.tipsPadding.left, this.textBounds.bottom - this.tipsPadding.bottom, this.textPaint);
    }

    /**
     * Shifts the first rectangle, never resizing it, until it lies inside the second. The bottom
     * and right checks run last, so a rectangle larger than the bounds ends up aligned to the
     * bottom or right edge and sticks out at the top or left.
     */
    void keepInside(Rect paramRect1, Rect paramRect2) {
        if (paramRect1.left < paramRect2.left)
            paramRect1.offset(paramRect2.left - paramRect1.left, 0);
        if (paramRect1.top < paramRect2.top)
            paramRect1.offset(0, paramRect2.top - paramRect1.top);
        if (paramRect1.bottom > paramRect2.bottom)
            paramRect1.offset(0, paramRect2.bottom - paramRect1.bottom);
        if (paramRect1.right > paramRect2.right)
            paramRect1.offset(paramRect2.right - paramRect1.right, 0);
    }

    /**
     * Only stores the reference; the markers move to it on the next refreshLayout.
     */
    public void setFaceInfo(FaceDetectBase faceDetectBase) {
        this.faceInfo = faceDetectBase;
    }

    public void onMatrixChanged() {
        super.onMatrixChanged();
        refreshLayout();
    }

    /**
     * Truncates the fitted float rectangle to whole pixels, then repositions the markers and
     * redraws.
     */
    public void refreshLayout() {
        this.imageRect.left = ((int) this.fittedRect.left);
        this.imageRect.top = ((int) this.fittedRect.top);
        this.imageRect.bottom = ((int) this.fittedRect.bottom);
        this.imageRect.right = ((int) this.fittedRect.right);
        layoutFeatures();
        invalidate();
    }

    /**
     * Needs image, eyeBitmap and mouthBitmap once face info is set. It uses only the first face
     * and the first eye rectangle, treating the eye rectangle as spanning both eyes. If either
     * list is null or empty, the markers keep their previous positions.
     */
    void layoutFeatures() {   //设定脸部特征的rect
        if (this.faceInfo != null) {
            List localList1 = this.faceInfo.getFaceRects();
            List localList2 = this.faceInfo.getEyeRects();
            if ((localList1 != null) && (localList1.size() > 0) && (localList2 != null) && (localList2.size() > 0)) {
                Rect localRect1 = (Rect) localList1.get(0);
                Rect localRect2 = (Rect) localList2.get(0);
                int i = this.imageRect.left;   //图片显示区域的左边界
                int j = this.imageRect.top;    //图片显示区域的上边界
                // View x = imageRect.left + image x * displayed width / image width. The left
                // marker starts at the eye rectangle's left edge and the right marker ends at its
                // right edge; both are vertically centred on the eye rectangle.
                this.leftEyeRect.left = (i + localRect2.left * this.imageRect.width() / this.image.getWidth());  //左眼x坐标
                this.leftEyeRect.top = (j + (localRect2.top + localRect2.height() / 2) * this.imageRect.height() / this.image.getHeight() - this.eyeBitmap  //左眼y坐标，位于人眼中点
                        .getHeight() / 2);
                this.leftEyeRect.right = (this.leftEyeRect.left + this.eyeBitmap.getWidth());
                this.leftEyeRect.bottom = (this.leftEyeRect.top + this.eyeBitmap.getHeight());
                this.rightEyeRect.left = (i + (localRect2.left + localRect2.width()) * this.imageRect.width() / this.image.getWidth() - this.eyeBitmap.getWidth());//右眼x坐标，位于人眼右端
                this.rightEyeRect.top = this.leftEyeRect.top;
                this.rightEyeRect.right = (this.rightEyeRect.left + this.eyeBitmap.getWidth());
                this.rightEyeRect.bottom = (this.rightEyeRect.top + this.eyeBitmap.getHeight());
                this.mouthRect.left = (i + (localRect1.left + localRect1.width() / 2) * this.imageRect.width() / this.image.getWidth() - this.mouthBitmap.getWidth() / 2);//嘴巴x坐标，位于脸部中间
                // The mouth sits at 90% of the face height. A face with top 200 and height 400, in
                // a 1000 px tall photo shown 500 px tall from top 50, gives (200+360)*500/1000 +
                // 50 = 330, minus half the mouth height.
                this.mouthRect.top = ((int) ((localRect1.top + 0.9D * localRect1.height()) * this.imageRect.height() / this.image.getHeight()) - this.mouthBitmap.getHeight() / 2 + j);//嘴巴y坐标，位于脸部下端
                this.mouthRect.right = (this.mouthRect.left + this.mouthBitmap.getWidth());
                this.mouthRect.bottom = (this.mouthRect.top + this.mouthBitmap.getHeight());
                keepInside(this.leftEyeRect, this.imageRect);
                keepInside(this.rightEyeRect, this.imageRect);
                keepInside(this.mouthRect, this.imageRect);
            }
        }
    }

    /**
     * Rebuilds the first eye and face rectangles from the two eye markers only, in image pixels:
     * d1 and d2 are their midpoint and d3 is their horizontal distance. For a 1000x1000 photo with
     * midpoint (500, 400) and d3 300, the eye rectangle is (275, 325, 725, 475) and the face
     * rectangle is (185, 160, 815, 880). Both lists must be non-null; an empty list gets a new
     * rectangle added.
     */
    public void adjustFaceRects() {   //ACTION_UP时,根据拖动后的位置更新人脸和眼睛区域
        if (this.faceInfo != null) {
            int i = this.imageRect.left;
            int j = this.imageRect.top;
            double d1 = (0.5D * (this.leftEyeRect.centerX() + this.rightEyeRect.centerX()) - i) * this.image.getWidth() / this.imageRect.width();
            double d2 = (0.5D * (this.leftEyeRect.centerY() + this.rightEyeRect.centerY()) - j) * this.image.getHeight() / this.imageRect.height();
            double d3 = Math.abs(this.leftEyeRect.centerX() - this.rightEyeRect.centerX()) * this.image.getWidth() / this.imageRect.width();
            // The distance is floored at a fifth of the photo width, using integer division, so
            // eyes dragged together still give a usable face size; a 1000 px wide photo gives at
            // least 200.
            if (d3 < this.image.getWidth() / 5)
                d3 = this.image.getWidth() / 5;
            List localList1 = this.faceInfo.getEyeRects();
            Rect localRect1;
            if (localList1.size() > 0)
                localRect1 = (Rect) localList1.get(0);
            else {
                localRect1 = new Rect();
                localList1.add(localRect1);
            }
            int k = (int) (1.5D * d3);
            int m = (int) (0.5D * d3);
            localRect1.left = ((int) (d1 - k / 2));
            localRect1.top = ((int) (d2 - m / 2));
            localRect1.right = (k + localRect1.left);
            localRect1.bottom = (m + localRect1.top);
            List localList2 = this.faceInfo.getFaceRects();
            Rect localRect2;
            if (localList2.size() > 0)
                localRect2 = (Rect) localList2.get(0);
            else {
                localRect2 = new Rect();
                localList2.add(localRect2);
            }
            int n = (int) (2.1D * d3);
            int i1 = (int) (2.4000000000000004D * d3);
            localRect2.left = ((int) (d1 - n / 2));
            localRect2.top = ((int) (d2 - 0.8D * d3));
            localRect2.right = (n + localRect2.left);
            localRect2.bottom = (i1 + localRect2.top);
            if (localRect2.left < 0)
                localRect2.left = 0;
            if (localRect2.top < 0)
                localRect2.top = 0;
            if (localRect2.right > this.image.getWidth())
                localRect2.right = this.image.getWidth();
            if (localRect2.bottom > this.image.getHeight())
                localRect2.bottom = this.image.getHeight();
            // Keeps the eye rectangle inset from the face by a sixth of its own height, 25 px for
            // a 150 px tall eye rectangle; in the example it is already inside and is unchanged.
            int i2 = localRect1.height() / 6;
            if (localRect1.left < localRect2.left + i2)
                localRect1.left = (localRect2.left + i2);
            if (localRect1.top < localRect2.top + i2)
                localRect1.top = (localRect2.top + i2);
            if (localRect1.right > localRect2.right - i2)
                localRect1.right = (localRect2.right - i2);
            if (localRect1.bottom > localRect2.bottom - i2)
                localRect1.bottom = (localRect2.bottom - i2);
            // If the eyes would sit below two thirds of the face height, they are reset to a band
            // one sixth of the face height, starting one sixth down. In the example, 475 is not
            // below 160 + 720*2/3 = 640, so there is no reset.
            if (localRect1.bottom > localRect2.top + localRect2.height() * 2 / 3) {
                localRect1.top = (localRect2.top + localRect2.height() / 6);
                localRect1.bottom = (localRect1.top + localRect2.height() / 6);
            }
        }
    }

    protected void onDraw(Canvas paramCanvas) {
        if (this.image != null) {
            paramCanvas.drawBitmap(this.eyeBitmap, this.leftEyeRect.left, this.leftEyeRect.top, this.bitmapPaint);
            paramCanvas.drawBitmap(this.eyeBitmap, this.rightEyeRect.left, this.rightEyeRect.top, this.bitmapPaint);
            paramCanvas.save();
            // Tilts the mouth by the angle of the line through the eye centres, around the mouth's
            // own centre, so the mouth stays parallel to the eyes. A right eye 50 px lower and 50
            // px across gives 45 degrees.
            double d = Math.atan((this.rightEyeRect.exactCenterY() - this.leftEyeRect.exactCenterY()) / (this.rightEyeRect.exactCenterX() - this.leftEyeRect.exactCenterX()));
            paramCanvas.rotate((float) (d * 180.0D / 3.141592653589793D), this.mouthRect.exactCenterX(), this.mouthRect.exactCenterY());
            paramCanvas.drawBitmap(this.mouthBitmap, this.mouthRect.left, this.mouthRect.top, this.bitmapPaint);
            paramCanvas.restore();
            drawMagnifier(paramCanvas);
        }
    }

    /**
     * Creates every bitmap and paint that layout and drawing use, so the view must be inflated
     * before setImage or any draw.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mouthBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_mouse);
        this.eyeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_eye);
        this.magnifierBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_magnifier);
        // cropWithMask takes its size from the mask, while positions come from the magnifier
        // bitmap, so the two resources must share one size for the crop to line up with the frame.
        this.maskBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_magnifier_mask);
        this.tipsDrawable = getResources().getDrawable(R.drawable.face_tips);
        this.tipsDrawable.getPadding(this.tipsPadding);
        this.tipsDrawable.setDither(true);
        this.tipsDrawable.setFilterBitmap(true);
        this.tipsPadding.left += 20;
        this.tipsPadding.right += 20;
        this.tipsPadding.top += 8;
        this.tipsPadding.bottom += 12;
        this.redPaint = new Paint();
        this.redPaint.setColor(-65536);
        this.redPaint.setStyle(Paint.Style.STROKE);
        this.whitePaint = new Paint();
        this.whitePaint.setColor(-1);
        this.whitePaint.setStyle(Paint.Style.STROKE);
        this.textPaint = new TextPaint(1);
        this.textPaint.setTextSize(20.0F);
        this.textPaint.setColor(-2039584);
        this.textPaint.setShadowLayer(1.0F, 1.0F, 1.0F, -16777216);
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        if (paramBoolean)
            refreshLayout();
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        boolean bool = true;
        int i = (int) paramMotionEvent.getX();
        int j = (int) paramMotionEvent.getY();
        switch (paramMotionEvent.getAction()) {
            // Hit-tests the left eye, the right eye, then the mouth; a later match overrides an
            // earlier one, so the mouth wins where markers overlap.
            case MotionEvent.ACTION_DOWN: {
                this.activeRect = null;
                if (this.leftEyeRect.contains(i, j)) {
                    label = getResources().getString(R.string.left_eye);
                    this.activeRect = this.leftEyeRect;
                    this.trace.append("le-");
                }
                if (this.rightEyeRect.contains(i, j)) {
                    label = getResources().getString(R.string.right_eye);
                    this.activeRect = this.rightEyeRect;
                    this.trace.append("re-");
                }
                if (this.mouthRect.contains(i, j)) {
                    label = getResources().getString(R.string.mouth);
                    this.activeRect = this.mouthRect;
                    this.trace.append("m-");
                }
                if (this.activeRect != null) {
                    this.lastX = i;
                    this.lastY = j;
                    this.animStartTime = System.currentTimeMillis();
                    this.animState = 1;
                    invalidate();
                    break;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Starts the hide animation but leaves activeRect set until drawMagnifier ends it,
                // and writes the dragged positions back into the face info at once.
                if (this.activeRect != null) {
                    this.animStartTime = System.currentTimeMillis();
                    this.animState = 2;
                    invalidate();
                    adjustFaceRects();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (this.activeRect != null) {
                    // Moves the marker by the change since the previous event, then clamps it to
                    // the photo. lastX and lastY advance even when clamping absorbed part of the
                    // move.
                    this.activeRect.offset(i - this.lastX, j - this.lastY);
                    keepInside(this.activeRect, this.imageRect); //人脸部分不能超出图片边界
                    this.lastX = i;
                    this.lastY = j;
                    invalidate();
                }
            }
        }
        // A touch-down that misses every marker is not consumed, so this view receives no further
        // events of that gesture.
        if(this.activeRect == null) {
            return  false;
        } else {
            return  bool;
        }
    }
}
