/*
 * Draws a shared image scaled to fit below an info text, with draggable eye and mouth markers
 * placed from face-detection rectangles. It also draws a magnifier over the marker being dragged,
 * a scanning sweep and a 90-degree rotation animation. Screen and image coordinates are linked by
 * scale and offsetX/offsetY, which computeScale derives from contentRect, which layoutContent
 * derives from the view size. layoutFeatures maps detected rects to marker positions, and
 * updateFaceRects maps dragged markers back into the detector's rect lists. dispatchDraw advances
 * each animation by time elapsed since animStartTime and keeps calling invalidate until animState
 * returns to idle.
 */
package com.tencent.PhotoEditor.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.facedetect.FaceDetectBase;
import com.tencent.qqgallery.R;

import java.util.Arrays;
import java.util.List;

public class FaceBeautyView extends FrameLayout {

    /**
     * Shared by every instance. rotateImage replaces it and recycles the old bitmap. Nothing is
     * drawn while it is null.
     */
    public static Bitmap image;
    /**
     * Source of the face and eye rects, in image pixels. updateFaceRects edits these lists in
     * place.
     */
    public static FaceDetectBase landmarks;

    private boolean started;
    /**
     * Screen pixels per image pixel, never above 1. offsetX/offsetY center the scaled image inside
     * contentRect.
     */
    float scale;
    int offsetX;
    int offsetY;
    Drawable background;
    Drawable shadow;
    Drawable tipsBackground;
    Drawable scanIcon;
    float targetScale;

    TextPaint textPaint;
    Bitmap mouthBitmap;
    Bitmap eyeBitmap;
    Bitmap magnifierBitmap;
    Bitmap magnifierMask;

    TextView infoText;
    TextView scanningText;
    View infoContainer;

    Paint redPaint;
    Paint whitePaint;
    String currentLabel;
    int touchX;
    int touchY;
    int animState; // -1 idle, 1 magnifier in, 2 magnifier out, 3 scanning, 4 rotating
    int animDuration;
    long animStartTime;

    Rect scratchRect = new Rect();
    Rect textRect = new Rect();
    Rect textPadding = new Rect();
    /**
     * The scaled image area on screen, widened by the shadow's padding. Markers are kept inside
     * it.
     */
    Rect imageBounds = new Rect();
    /**
     * Set by layoutFeatures. Until then markers and the magnifier are not drawn.
     */
    boolean featuresLaidOut = false;
    /**
     * The image area: from the bottom of infoText to the bottom of the view, inset 15 px on every
     * side.
     */
    Rect contentRect = new Rect();
    Rect leftEyeRect = new Rect();
    Rect rightEyeRect = new Rect();
    Rect mouthRect = new Rect();
    /**
     * Points at one of the three marker rects while it is dragged or while its magnifier shrinks.
     * Dragging moves that rect itself.
     */
    Rect selectedRect = null;
    Rect magnifierRect = new Rect();

    Handler handler = new Handler();
    Interpolator decelerateInterpolator = new AccelerateDecelerateInterpolator();
    Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    // scan anim
    int scanDuration;
    Interpolator linearInterpolator;

    /**
     * Gets a tag appended for each marker hit on touch-down.
     */
    public StringBuilder touchLog = new StringBuilder();

    public FaceBeautyView(Context context) {

        super(context);

        animDuration = 150;// ms
        animStartTime = 0;

        scanDuration = 1500;
        linearInterpolator = new LinearInterpolator();

    }

    public FaceBeautyView(Context context, AttributeSet attrs) {

        super(context, attrs);

        animDuration = 150;
        animStartTime = 0;
        scanDuration = 1500;
        linearInterpolator = new LinearInterpolator();

    }

    /**
     * A 90-degree rotation maps a w×h rect to one h×w in size, so the new bitmap's width and
     * height are swapped.
     */
    private void rotateImage() { // rotate 90 degree, clockwise
        Matrix matrix = new Matrix();
        int width = image.getWidth();
        int height = image.getHeight();
        matrix.setRotate(90);
        Canvas canvas = new Canvas();
        Rect src = new Rect(0, 0, width, height);
        RectF newPos = new RectF(0, 0, width, height);
        RectF dst = new RectF();
        matrix.mapRect(dst, newPos);
        Bitmap newImage = Bitmap.createBitmap(Math.round(dst.width()), Math.round(dst.height()),
                Bitmap.Config.ARGB_8888);
        canvas.translate(-dst.left, -dst.top);
        canvas.concat(matrix);
        canvas.setBitmap(newImage);
        canvas.drawBitmap(image, src, newPos, null);
        // After the old bitmap is recycled the shared image is replaced. Scale and layout are
        // recomputed, because the fit depends on the new aspect ratio.
        if (image != null)
            image.recycle();
        image = newImage;

        computeScale();
        layoutContent();
        invalidate();
    }

    /**
     * Builds a mask-sized bitmap from src starting at image pixel (x, y). Parts outside src keep
     * the dark gray fill.
     */
    Bitmap cutOutMask(Bitmap src, int x, int y, Bitmap mask) {

        int w = mask.getWidth();
        int h = mask.getHeight();
        Rect cutRect = new Rect(x, y, x + w, y + h);
        // The cut rect is clamped to src so that getPixels reads only valid pixels.
        if (cutRect.left < 0)
            cutRect.left = 0;
        if (cutRect.top < 0)
            cutRect.top = 0;
        if (cutRect.right > src.getWidth())
            cutRect.right = src.getWidth();
        if (cutRect.bottom > src.getHeight())
            cutRect.bottom = src.getHeight();

        int[] cur = new int[w * h];
        int[] m = new int[w * h];

        // fill with dark gray background
        Arrays.fill(cur, 0xFF393939);

        // The offset places the clamped area where it sits relative to (x, y). For example, with
        // x=-10, y=-5 and w=100 the offset is 5*100+10=510, which is row 5, column 10 of the
        // buffer.
        src.getPixels(cur, (cutRect.top - y) * w + cutRect.left - x, w, cutRect.left, cutRect.top,
                cutRect.width(), cutRect.height());
        mask.getPixels(m, 0, w, 0, 0, w, h);
        int ori;
        for (int j = 0; j < h; ++j) {
            for (int i = 0; i < w; ++i) {
                ori = cur[j * w + i];
                // Where the mask is opaque white, the pixel becomes fully transparent (alpha 0).
                // Other pixels keep the image colour.
                if (m[j * w + i] == 0xffffffff)
                    ori = 0xffffff;
                cur[j * w + i] = ori;
            }
        }

        Bitmap bmres = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmres.setPixels(cur, 0, w, 0, 0, w, h);
        return bmres;

    }

    public void showFaceInfo() {

        // Acts only when idle, so callers must clear animState first.
        if (started && animState == -1) {
            layoutFeatures();
            infoText.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.slide_in_down));
            infoText.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.VISIBLE);
            infoContainer.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.slide_in_up));
            scanningText.setVisibility(View.GONE);
        }

    }

    void drawMagnifier(Canvas canvas) {

        if (selectedRect == null)
            return;

        // The marker center is converted to image pixels and the cut-out is centered on it, so the
        // magnifier shows the image at full resolution. For example, center 215, content left 15,
        // offset 0 and scale 0.5 give image x 400; a 100-px magnifier then starts at 350.
        magnifierRect.left = (int) ((selectedRect.centerX() - contentRect.left - offsetX) / scale)
                - magnifierBitmap.getWidth() / 2;
        magnifierRect.top = (int) ((selectedRect.centerY() - contentRect.top - offsetY) / scale)
                - magnifierBitmap.getHeight() / 2;
        magnifierRect.right = magnifierRect.left + magnifierBitmap.getWidth();
        magnifierRect.bottom = magnifierRect.top + magnifierBitmap.getHeight();
        Bitmap temp = cutOutMask(image, magnifierRect.left, magnifierRect.top,
                magnifierMask);

        canvas.save();
        // Places the magnifier horizontally centered above the marker, with a 10 px gap over its
        // top.
        canvas.translate(selectedRect.centerX() - magnifierRect.width() / 2, selectedRect.top
                - magnifierRect.height() - 10);

        // scaling animation
        float s = (float) ((System.currentTimeMillis() - animStartTime) * 1.0 / animDuration);
        // s is the elapsed time over 150 ms. Only during the in or out animation is it clamped,
        // eased and used as the scale, with a redraw each frame.
        if (animState >= 0) {
            s = s > 1.0f ? 1.0f : s;
            s = decelerateInterpolator.getInterpolation(s);
            if (animState == 1) {
                final float sx2 = s;
                final float sy2 = s;
                // The pivot is the bottom center, so the magnifier grows from and shrinks to the
                // point above the marker.
                canvas.scale(sx2, sy2, magnifierRect.width() / 2, magnifierRect.height());
            } else if (animState == 2) {
                final float sx2 = 1.0f - s;
                final float sy2 = 1.0f - s;
                canvas.scale(sx2, sy2, magnifierRect.width() / 2, magnifierRect.height());
            }
            invalidate();
        }

        canvas.drawBitmap(temp, 0, 0, bitmapPaint);
        canvas.drawBitmap(magnifierBitmap, 0, 0, bitmapPaint);
        drawLabel(canvas, magnifierRect.width() / 2, -5, currentLabel);
        canvas.restore();
        temp.recycle();

        // A finished out animation clears the selection so the magnifier disappears. A finished in
        // animation just leaves it at full size.
        if (s >= 1.0f && animState >= 0) {
            if (animState == 2)
                selectedRect = null;
            animState = -1;
            invalidate();
        }

    }

    /**
     * The rects are in image pixels. drawImage calls this inside its scaled canvas with zero
     * offsets, so the rects line up with the bitmap.
     */
    void drawFaceRects(Canvas canvas, int offsetX, int offsetY) {

        if (landmarks != null) {
            List<Rect> rects = landmarks.getFaceRects();
            if (rects != null) {
                canvas.save();
                for (int i = 0; i < rects.size(); ++i) {
                    Rect r = rects.get(i);
                    scratchRect.top = r.top + offsetY;
                    scratchRect.left = r.left + offsetX;
                    scratchRect.right = scratchRect.left + r.width();
                    scratchRect.bottom = scratchRect.top + r.height();
                    canvas.drawRect(scratchRect, redPaint);
                }
                canvas.restore();
            }

            List<Rect> eyes = landmarks.getEyeRects();
            if (eyes != null) {
                canvas.save();
                for (int i = 0; i < eyes.size(); ++i) {
                    Rect r = eyes.get(i);
                    scratchRect.top = r.top + offsetY;
                    scratchRect.left = r.left + offsetX;
                    scratchRect.right = scratchRect.left + r.width();
                    scratchRect.bottom = scratchRect.top + r.height();
                    canvas.drawRect(scratchRect, redPaint);
                }
                canvas.restore();
            }
        }

    }

    // x: horizontal center of the label, y: bottom of the label
    void drawLabel(Canvas canvas, int x, int y, String text) {

        // Pads the text bounds, then shifts them so x is the center and y the bottom. For example,
        // bounds (0,-15,40,4) with padding 20/5/20/10 become 80×34 and land at (x-40, y-34, x+40,
        // y).
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        textRect.left -= textPadding.left;
        textRect.top -= textPadding.top;
        textRect.right += textPadding.right;
        textRect.bottom += textPadding.bottom;
        textRect.offset(-textRect.left + x - textRect.width() / 2, -textRect.top
                - textRect.height() + y);
        tipsBackground.setBounds(textRect);
        tipsBackground.draw(canvas);
        canvas.drawText(text, textRect.left + textPadding.left, textRect.bottom - textPadding.bottom,
                textPaint);

    }

    /**
     * Shifts the rect without resizing it. When it is larger than bounds, the later bottom and
     * right checks win.
     */
    void keepInside(Rect r, Rect bounds) {

        if (r.left < bounds.left) {
            r.offset(bounds.left - r.left, 0);
        }
        if (r.top < bounds.top) {
            r.offset(0, bounds.top - r.top);
        }
        if (r.bottom > bounds.bottom) {
            r.offset(0, bounds.bottom - r.bottom);
        }
        if (r.right > bounds.right) {
            r.offset(bounds.right - r.right, 0);
        }

    }

    public void layoutContent() {
        // Depends on infoText already being laid out, because its bottom sets the top of the
        // content area.
        background.setBounds(getLeft(), infoText.getBottom(), getRight(), getBottom());
        contentRect.left = 0;
        contentRect.top = infoText.getBottom();
        contentRect.right = getWidth();
        contentRect.bottom = getHeight();
        contentRect.inset(15, 15);

        computeScale();
        invalidate();
    }

    void drawImage(Canvas canvas) {

        // restoreToCount undoes both the save here and any saves left by nested drawing.
        int c = canvas.getSaveCount();
        shadow.draw(canvas);
        canvas.save();
        canvas.translate(contentRect.left + offsetX, contentRect.top + offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(image, 0, 0, bitmapPaint);

        // draw the detected face and eye rects
        drawFaceRects(canvas, 0, 0);
        canvas.restoreToCount(c);

    }

    /**
     * Shrinks the image to fit but never enlarges it. For example, a 2000×1000 image in a 1000×800
     * area gets min(0.5, 0.8)=0.5, offsetX 0 and offsetY (800-500)/2=150.
     */
    void computeScale() {

        if (image != null) {
            int w = image.getWidth();
            int h = image.getHeight();
            int maxW = contentRect.width();
            int maxH = contentRect.height();
            if (w <= maxW && h <= maxH)
                scale = 1.0f;
            else
                scale = Math.min((float) maxW / w, (float) maxH / h);
            offsetX = (int) ((maxW - w * scale) * 0.5f);
            offsetY = (int) ((maxH - h * scale) * 0.5f);
            // The shadow bounds grow outward by the drawable's padding, so the shadow frames the
            // scaled image.
            Rect pad = new Rect();
            shadow.getPadding(pad);
            imageBounds.left = offsetX + contentRect.left - pad.left;
            imageBounds.top = offsetY + contentRect.top - pad.top;
            imageBounds.right = (int) (w * scale) + imageBounds.left + pad.left + pad.right;
            imageBounds.bottom = (int) (h * scale) + imageBounds.top + pad.top + pad.bottom;
            shadow.setBounds(imageBounds);
            // Existing markers are pulled back inside the new bounds after a resize or rotation.
            keepInside(leftEyeRect, imageBounds);
            keepInside(rightEyeRect, imageBounds);
            keepInside(mouthRect, imageBounds);
        }

    }

    void drawRotateAnimation(Canvas canvas) {

        // Runs for 200 ms, eased. The angle goes from 0 to 90 degrees.
        float s = (float) ((System.currentTimeMillis() - animStartTime) * 1.0 / 200.0);
        s = s > 1.0f ? 1.0f : s;
        final float v = decelerateInterpolator.getInterpolation(s);

        canvas.save();
        // The scale eases from scale toward targetScale. The centered position is recomputed from
        // the interpolated size each frame.
        final float scale2 = scale + (targetScale - scale) * v;
        int w = (int) (image.getWidth() * scale2);
        int h = (int) (image.getHeight() * scale2);
        int x = (int) ((contentRect.width() - w) * 0.5f);
        int y = (int) ((contentRect.height() - h) * 0.5f);
        canvas.translate(x + contentRect.left, y + contentRect.top);
        canvas.rotate(v * 90.0f, w / 2, h / 2);
        canvas.scale(scale2, scale2);
        canvas.drawBitmap(image, 0, 0, bitmapPaint);
        canvas.restore();

        // animState is reset and the rotation is baked into the bitmap by rotateImage, which
        // redoes the layout, so the next frame draws the image normally.
        if (s >= 1.0f) {
            animState = -1;
            rotateImage();
        }
        invalidate();

    }

    void layoutFeatures() {

        // The flag is set even without landmarks, so markers are drawn at whatever positions their
        // rects hold.
        featuresLaidOut = true;

        if (landmarks == null)
            return;

        List<Rect> faces = landmarks.getFaceRects();
        List<Rect> eyes = landmarks.getEyeRects();

        // Fallback placement when nothing was detected. The eyes span three eye widths centered in
        // the image, with a one-width gap. For example, width 600 and eye 50 give lefts of 225 and
        // 325. They sit a quarter of the way down. The mouth is centered between them, and all
        // three are clamped.
        if (faces == null || faces.size() <= 0 || eyes == null || eyes.size() <= 0) {
            leftEyeRect.left = (imageBounds.width() - eyeBitmap.getWidth() * 3) / 2
                    + imageBounds.left;
            leftEyeRect.top = imageBounds.height() / 4 + imageBounds.top;
            leftEyeRect.right = leftEyeRect.left + eyeBitmap.getWidth();
            leftEyeRect.bottom = leftEyeRect.top + eyeBitmap.getHeight();
            keepInside(leftEyeRect, imageBounds);

            rightEyeRect.left = imageBounds.width() - eyeBitmap.getWidth()
                    - (imageBounds.width() - eyeBitmap.getWidth() * 3) / 2
                    + imageBounds.left;
            rightEyeRect.top = leftEyeRect.top;
            rightEyeRect.right = rightEyeRect.left + eyeBitmap.getWidth();
            rightEyeRect.bottom = rightEyeRect.top + eyeBitmap.getHeight();
            keepInside(rightEyeRect, imageBounds);

            mouthRect.left = (leftEyeRect.centerX() + rightEyeRect.centerX()) / 2
                    - mouthBitmap.getWidth() / 2;
            mouthRect.top = (contentRect.height() - mouthBitmap.getHeight()) / 2 + imageBounds.top;
            mouthRect.right = mouthRect.left + mouthBitmap.getWidth();
            mouthRect.bottom = mouthRect.top + mouthBitmap.getHeight();
            keepInside(mouthRect, imageBounds);
            return;
        }

        // The eye rect covers both eyes. The left marker aligns to its left edge and the right
        // marker to its right edge, both centered on its middle row, then converted by scale plus
        // the image origin x, y. This path does no clamping.
        Rect faceRect = faces.get(0); // show only the first face
        Rect eyeRect = eyes.get(0);
        int x = offsetX + contentRect.left;
        int y = offsetY + contentRect.top;
        leftEyeRect.left = (int) (eyeRect.left * scale) + x;
        leftEyeRect.top = (int) ((eyeRect.top + eyeRect.height() / 2) * scale - eyeBitmap
                .getHeight() / 2)
                + y;
        leftEyeRect.right = leftEyeRect.left + eyeBitmap.getWidth();
        leftEyeRect.bottom = leftEyeRect.top + eyeBitmap.getHeight();

        rightEyeRect.left = (int) ((eyeRect.left + eyeRect.width()) * scale - eyeBitmap.getWidth())
                + x;
        rightEyeRect.top = leftEyeRect.top;
        rightEyeRect.right = rightEyeRect.left + eyeBitmap.getWidth();
        rightEyeRect.bottom = rightEyeRect.top + eyeBitmap.getHeight();

        // The mouth is centered horizontally on the face, with its center at 90% of the face
        // height.
        mouthRect.left = x
                + (int) ((faceRect.left + faceRect.width() / 2) * scale - mouthBitmap.getWidth() / 2);
        mouthRect.top = (int) ((faceRect.top + faceRect.height() * 0.9) * scale)
                - mouthBitmap.getHeight() / 2 + y;
        mouthRect.right = mouthRect.left + mouthBitmap.getWidth();
        mouthRect.bottom = mouthRect.top + mouthBitmap.getHeight();

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);
        background.draw(canvas);

        if (image == null)
            return;

        // animState 4 replaces the normal image drawing with the rotation frame.
        if (animState == 4) {
            drawRotateAnimation(canvas);
        } else {
            drawImage(canvas);
        }

        if (featuresLaidOut) {
            canvas.drawBitmap(eyeBitmap, leftEyeRect.left, leftEyeRect.top, bitmapPaint);
            canvas.drawBitmap(eyeBitmap, rightEyeRect.left, rightEyeRect.top, bitmapPaint);

            canvas.save();
            // The mouth is tilted by the angle of the line between the eye centers, atan(dy/dx) in
            // degrees, turned about the mouth center. For example, the right eye 20 px lower over
            // 100 px gives about 11.3°.
            final float angle = (float) (Math.atan((rightEyeRect.exactCenterY() - leftEyeRect
                    .exactCenterY())
                    / (rightEyeRect.exactCenterX() - leftEyeRect.exactCenterX()))
                    * 180 / Math.PI);
            canvas.rotate(angle, mouthRect.exactCenterX(), mouthRect.exactCenterY());
            canvas.drawBitmap(mouthBitmap, mouthRect.left, mouthRect.top, bitmapPaint);
            canvas.restore();

            drawMagnifier(canvas);
        }

        // draw scanning anim while calculating face
        if (animState == 3) {
            // A start time of 0 means the sweep begins on this frame. The icon crosses contentRect
            // from the left over scanDuration, so it is halfway across after 750 ms.
            if (animStartTime == 0)
                animStartTime = System.currentTimeMillis();
            final float s = (float) ((System.currentTimeMillis() - animStartTime) * 1.0 / scanDuration);
            final float s2 = s > 1.0f ? 1.0f : s;
            int x = (int) (contentRect.width() * s2);
            int vx = contentRect.left + x;
            scanIcon.setBounds(vx, contentRect.top - 15, vx + scanIcon.getIntrinsicWidth(),
                    contentRect.bottom + 15);
            scanIcon.draw(canvas);
            // animState is set idle before showFaceInfo, because that method acts only when idle.
            if (s >= 1.0) {
                animState = -1;
                showFaceInfo();
            }
            invalidate();
        }

    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        infoText = (TextView) findViewById(R.id.face_info);
        scanningText = (TextView) findViewById(R.id.face_scanning);

        mouthBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.face_mouse);
        eyeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_eye);
        magnifierBitmap = BitmapFactory
                .decodeResource(getContext().getResources(), R.drawable.face_magnifier);
        magnifierMask = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.face_magnifier_mask);

        background = getResources().getDrawable(R.drawable.face_bg);
        background.setDither(true);
        background.setFilterBitmap(true);

        shadow = getResources().getDrawable(R.drawable.shadow_pic);
        shadow.setDither(true);
        shadow.setFilterBitmap(true);

        tipsBackground = getResources().getDrawable(R.drawable.face_tips);
        // The tip drawable's own padding is enlarged so that labels get extra room around the
        // text.
        tipsBackground.getPadding(textPadding);
        tipsBackground.setDither(true);
        tipsBackground.setFilterBitmap(true);
        textPadding.left += 20;
        textPadding.right += 20;
        textPadding.top += 5;
        textPadding.bottom += 10;

        scanIcon = getResources().getDrawable(R.drawable.face_scanning_v);
        scanIcon.setDither(true);
        scanIcon.setFilterBitmap(true);

        redPaint = new Paint();
        redPaint.setColor(0xFFff0000);
        redPaint.setStyle(Paint.Style.STROKE);

        whitePaint = new Paint();
        whitePaint.setColor(0xffffffff);
        whitePaint.setStyle(Paint.Style.STROKE);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(20);
        textPaint.setColor(0xffe0e0e0);
        textPaint.setShadowLayer(1, 1, 1, 0xff000000);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The layout is recomputed only when the view's bounds changed.
        if (changed)
            layoutContent();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // always consume the event
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            // Release starts the magnifier's shrink animation and converts the markers' new
            // positions back into landmark rects.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selectedRect != null) {
                    animStartTime = System.currentTimeMillis();
                    animState = 2;
                    invalidate();
                    // write the moved positions back to the detected rects
                    updateFaceRects();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                selectedRect = null;

                // All three hit tests run, so where markers overlap, the mouth wins over the right
                // eye, which wins over the left.
                if (leftEyeRect.contains(x, y)) {
                    currentLabel = getResources().getString(R.string.left_eye);
                    selectedRect = leftEyeRect;
                    touchLog.append("le-");
                }
                if (rightEyeRect.contains(x, y)) {
                    currentLabel = getResources().getString(R.string.right_eye);
                    selectedRect = rightEyeRect;
                    touchLog.append("re-");
                }
                if (mouthRect.contains(x, y)) {
                    currentLabel = getResources().getString(R.string.mouth);
                    selectedRect = mouthRect;
                    touchLog.append("m-");
                }
                if (selectedRect != null) {
                    touchX = x;
                    touchY = y;
                    animStartTime = System.currentTimeMillis();
                    animState = 1;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedRect != null) {
                    // The marker moves by the pointer delta since the last event and is shifted
                    // back inside imageBounds. The touch point is then updated so deltas are not
                    // counted twice.
                    selectedRect.offset(x - touchX, y - touchY);
                    keepInside(selectedRect, imageBounds);
                    touchX = x;
                    touchY = y;
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Returning true for every event keeps the rest of the gesture's events coming to this
        // view.
        return true;
    }

    /**
     * Rebuilds the first eye and face rects, in image pixels, from the midpoint and distance of
     * the two eye markers.
     */
    public void updateFaceRects() {
        if (landmarks == null)
            return;
        int x = offsetX + contentRect.left;
        int y = offsetY + contentRect.top;
        double eyeCX = (leftEyeRect.centerX() + rightEyeRect.centerX()) * 0.5;
        double eyeCY = (leftEyeRect.centerY() + rightEyeRect.centerY()) * 0.5;
        // dims is the horizontal eye distance in image pixels. It is raised to at least one fifth
        // of the image width by integer division, so a 1000 px wide image gives at least 200.
        double dims = Math.abs(leftEyeRect.centerX() - rightEyeRect.centerX()) / scale;

        eyeCX = (eyeCX - x) / scale;
        eyeCY = (eyeCY - y) / scale;

        // minimum eye distance
        if (dims < image.getWidth() / 5)
            dims = image.getWidth() / 5;

        // set eye rect
        List<Rect> eyes = landmarks.getEyeRects();
        // The first entry is reused, or a new Rect is appended when the list is empty, so the
        // lists must accept add.
        Rect r;
        if (eyes.size() > 0)
            r = eyes.get(0);
        else {
            r = new Rect();
            eyes.add(r);
        }

        // The eye rect is 1.5×dims by 0.5×dims, centered on the midpoint. For example, dims 100 at
        // (500,400) gives (425,375)-(575,425).
        int w = (int) (dims * 1.5);
        int h = (int) (dims * 0.5);
        r.left = (int) (eyeCX - w / 2);
        r.top = (int) (eyeCY - h / 2);
        r.right = r.left + w;
        r.bottom = r.top + h;

        // face area
        List<Rect> faces = landmarks.getFaceRects();
        if (faces.size() > 0)
            r = faces.get(0);
        else {
            r = new Rect();
            faces.add(r);
        }
        // The face rect is 2.1×dims by 2.4×dims, starting 0.8×dims above the midpoint. In the
        // example that is (395,320)-(605,560), before clamping to the image.
        w = (int) (dims * 2.1);
        h = (int) (dims * (0.8 * 3));
        r.left = (int) (eyeCX - w / 2);
        r.top = (int) (eyeCY - dims * 0.8);
        r.right = r.left + w;
        r.bottom = r.top + h;
        // keep the face rect inside the image
        if (r.left < 0)
            r.left = 0;
        if (r.top < 0)
            r.top = 0;
        if (r.right > image.getWidth())
            r.right = image.getWidth();
        if (r.bottom > image.getHeight())
            r.bottom = image.getHeight();
        // keep the eye rect inside the face rect
        int e = eyes.get(0).height() / 6;
        if (eyes.get(0).left < r.left + e)
            eyes.get(0).left = r.left + e;
        if (eyes.get(0).top < r.top + e)
            eyes.get(0).top = r.top + e;
        if (eyes.get(0).right > r.right - e)
            eyes.get(0).right = r.right - e;
        if (eyes.get(0).bottom > r.bottom - e)
            eyes.get(0).bottom = r.bottom - e;
        // make sure the eye rect is not in the bottom part of the face
        if (eyes.get(0).bottom > r.top + r.height() * 2 / 3) {
            eyes.get(0).top = r.top + r.height() / 6; // 1/6 of the face rect, from top
            eyes.get(0).bottom = eyes.get(0).top + r.height() / 6;
        }
    }

}
