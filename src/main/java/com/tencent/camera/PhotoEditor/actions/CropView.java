/*
 * Full-screen crop overlay. It keeps the crop as cropBounds, a rect in fractions of fittedRect,
 * turns it into view pixels for hit testing and drawing, and writes edited pixel rects back
 * through viewRectToNormalized. onTouchEvent feeds a TouchHandler built on CropDragCallback and a
 * GestureDetector built on CropGestureListener. updateDragMode picks which edges move, and
 * moveCrop or resizeCrop apply the deltas. Changes pass through notifyChanged, which gives the
 * CropListener a copy of cropBounds and redraws.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.camera.PhotoEditor.DragCallback;
import com.tencent.camera.PhotoEditor.TouchHandler;
import com.tencent.qqgallery.R;

class CropView extends FullscreenToolView {
    /**
     * Fractions of fittedRect, (0, 0, 1, 1) being the whole image; final, so it is changed with
     * set() and copied before it leaves the class.
     */
    private final RectF cropBounds;
    private final Drawable cropIcon;
    /**
     * Held as height over width (see setAspectRatio); 0 means free, which turns on the edge
     * handles and single-edge drags.
     */
    private float aspectRatio;
    private final Paint borderPaint;
    private int activeHandle;
    private final int borderHeight;
    private Drawable pointDrawable;
    private Drawable borderDrawable;
    private Drawable rotatedBorder;
    private CropListener listener;
    private final int borderWidth;
    private InflateTask inflateTask;
    private final Paint textPaint;
    private final Paint dashPaint;
    /**
     * Handle side in pixels; updateDragMode uses the same 35 as its hit distance.
     */
    private final int handleSize;
    /**
     * Set once setCropRect receives a rect; after that onMatrixChanged no longer replaces the
     * crop.
     */
    boolean cropSet;
    boolean active;
    boolean layoutDone;
    DragCallback dragListener;
    int scale;
    /**
     * Ranges 0 to 255 and is applied to the paints, drawables and dimming used in onDraw, so the
     * whole overlay fades together.
     */
    int alpha;
    /**
     * Bit flags: 1 moves the left edge, 2 the top, 4 the right and 8 the bottom; 16 moves the
     * whole rect; touch up or cancel resets it to 0.
     */
    int dragMode;
    float lastX;
    float lastY;
    int activeHandleX;
    int activeHandleY;
    GestureDetector.OnGestureListener gestureListener;
    private HideTask hideTask;
    TouchHandler touchHandler;
    GestureDetector gestureDetector;
    private Handler handler;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cropBounds = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
        this.activeHandle = -1;
        this.handler = new Handler();
        this.active = false;
        this.layoutDone = false;
        this.alpha = 255;
        this.scale = 1;
        this.cropSet = false;
        this.gestureListener = new CropGestureListener(this);
        this.activeHandleX = -1;
        this.activeHandleY = -1;
        this.dragListener = new CropDragCallback(this);
        this.inflateTask = new InflateTask(this);
        this.hideTask = new HideTask(this);
        this.touchHandler = new TouchHandler(context, this.dragListener);
        this.gestureDetector = new GestureDetector(context, this.gestureListener, null, true);
        Resources resources = context.getResources();
        this.cropIcon = resources.getDrawable(R.drawable.camera_crop_holo);
        this.pointDrawable = resources.getDrawable(R.drawable.drag_point);
        this.borderDrawable = resources.getDrawable(R.drawable.drag_border);
        this.handleSize = 35;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drag_border);
        // The border bitmap's size gives the vertical edge handles' bounds; drawEdgeHandle swaps
        // the two for the rotated copy.
        this.borderHeight = bitmap.getHeight();
        this.borderWidth = bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.setRotate(90.0f);
        // Rotated 90 degrees for the top and bottom edge handles; the filter flag smooths the
        // rotated pixels.
        this.rotatedBorder = new BitmapDrawable(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        int borderColor = resources.getColor(R.color.border_color);
        int dashColor = resources.getColor(R.color.dash_color);
        int textColor = resources.getColor(R.color.text_color);
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStrokeWidth(2.0f);
        this.textPaint = new Paint();
        this.textPaint.setTextSize(20.0f);
        // onDraw rebuilds the shadow from alpha on every draw, replacing this setting.
        this.textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -1728053248);
        this.textPaint.setColor(textColor);
        this.dashPaint = new Paint();
        this.dashPaint.setAntiAlias(true);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setColor(dashColor);
        // Dashes of 3 pixels with 2-pixel gaps, phase 1, for the thirds grid.
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{3.0f, 2.0f, 3.0f, 2.0f}, 1.0f));
    }

    // Picks the edges/corner (bit flags) or the whole rect (16) under the touch point.
    void updateDragMode(float touchX, float touchY) {
        // Corners are tested first, top-left, top-right, bottom-left, bottom-right, so on a rect
        // under 35 pixels across the top-left wins. Example: with left 100 and top 100, a touch at
        // (120, 110) gives lx 20 and ty 10, so dragMode becomes 2 | 1 = 3.
        RectF displayRect = getDisplayRect();
        this.dragMode = 0;
        // Distances are absolute, so a touch up to 35 pixels outside the rect still grabs a corner
        // or edge.
        float lx = Math.abs(touchX - displayRect.left);
        float rx = Math.abs(touchX - displayRect.right);
        float ty = Math.abs(touchY - displayRect.top);
        float by = Math.abs(touchY - displayRect.bottom);
        if (ty <= 35.0f && lx <= 35.0f) {
            this.dragMode |= 2;
            this.dragMode |= 1;
        } else if (ty <= 35.0f && rx <= 35.0f) {
            this.dragMode |= 2;
            this.dragMode |= 4;
        } else if (by <= 35.0f && lx <= 35.0f) {
            this.dragMode |= 8;
            this.dragMode |= 1;
        } else if (by <= 35.0f && rx <= 35.0f) {
            this.dragMode |= 8;
            this.dragMode |= 4;
        }
        // Single edges are grabbed only in free mode, tested top, right, left, bottom; with a
        // fixed ratio an edge touch away from corners falls through to the containment test.
        if (this.aspectRatio == 0.0f && this.dragMode == 0) {
            if (ty <= 35.0f) {
                this.dragMode |= 2;
            } else if (rx <= 35.0f) {
                this.dragMode |= 4;
            } else if (lx <= 35.0f) {
                this.dragMode |= 1;
            } else if (by <= 35.0f) {
                this.dragMode |= 8;
            }
        }
        // Inside the rect and clear of every handle, the whole rect moves; outside it, dragMode
        // stays 0.
        if (displayRect.contains(touchX, touchY) && this.dragMode == 0) {
            this.dragMode = 16;
        }
        invalidate();
    }

    private void drawDashLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        this.dashPaint.setAlpha(this.alpha);
        canvas.drawLine(startX, startY, stopX, stopY, this.dashPaint);
    }

    private void drawHandle(Canvas canvas, Drawable drawable, float x, float y) {
        // Centers a handleSize square on the point: for x = 100 and size 35, the bounds run from
        // 83 to 118.
        int dx = (((int) x) - (this.handleSize / 2)) + 0;
        int dy = (((int) y) - (this.handleSize / 2)) + 0;
        drawable.setBounds(dx, dy, this.handleSize + dx, this.handleSize + dy);
        drawable.setAlpha(this.alpha);
        drawable.draw(canvas);
    }

    private void drawEdgeHandle(Canvas canvas, Drawable drawable, float x, float y, boolean isVertical) {
        if (isVertical) {
            // Vertical handles use the bitmap's own size; horizontal ones use rotatedBorder, whose
            // sides are swapped, so the bounds swap too.
            int dx = (((int) x) - (this.borderWidth / 2)) + 0;
            int dy = (((int) y) - (this.borderHeight / 2)) + 0;
            drawable.setBounds(dx, dy, this.borderWidth + dx, this.borderHeight + dy);
        } else {
            int dx2 = (((int) x) - (this.borderHeight / 2)) + 0;
            int dy2 = (((int) y) - (this.borderWidth / 2)) + 0;
            drawable.setBounds(dx2, dy2, this.borderHeight + dx2, this.borderWidth + dy2);
        }
        drawable.setAlpha(this.alpha);
        drawable.draw(canvas);
    }

    void postOnce(Runnable r) {
        // The handler was created in the constructor, so r runs on that thread's looper about 1 ms
        // later.
        this.handler.postDelayed(r, 1L);
    }

    final void resizeCrop(float dx, float dy) {
        float contentWidth;
        RectF edit = getDisplayRect();
        // Minimum crop size: 100 content pixels in view pixels; a fittedRect 500 wide showing a
        // 1000-pixel-wide image gives 50. normalize returns its argument unchanged.
        float contentWidth2 = 100.0f * fittedRect.width() / getContentWidth();
        float contentHeight2 = 100.0f * fittedRect.height() / getContentHeight();
        // Free mode: left and top move by +dx and +dy, right and bottom by -dx and -dy, each
        // clamped so the rect keeps the minimum size.
        if (this.aspectRatio == 0.0f) {
            if ((this.dragMode & 1) != 0) {
                edit.left = Math.min(edit.left + dx, edit.right - normalize(contentWidth2));
            }
            if ((this.dragMode & 2) != 0) {
                edit.top = Math.min(edit.top + dy, edit.bottom - normalize(contentHeight2));
            }
            if ((this.dragMode & 4) != 0) {
                edit.right = Math.max(edit.right - dx, normalize(contentWidth2) + edit.left);
            }
            if ((this.dragMode & 8) != 0) {
                edit.bottom = Math.max(edit.bottom - dy, normalize(contentHeight2) + edit.top);
            }
        } else {
            // Fixed ratio: the step is the larger of |dx| and |dy|, signed by dx alone, so a drag
            // with dx 0 moves nothing. Left and top move by the step and right and bottom by its
            // negative. Each pair keeps height = width × aspectRatio and is skipped if it would
            // leave fittedRect.
            if (Math.abs(dx) > Math.abs(dy)) {
                contentWidth = Math.abs(dx);
            } else {
                contentWidth = Math.abs(dy);
            }
            float dirX = 0.0f;
            if (dx != 0.0f) {
                dirX = dx / Math.abs(dx);
            }
            float nl = edit.left + (contentWidth * dirX);
            float nt = edit.bottom - ((edit.right - nl) * this.aspectRatio);
            // Example with aspectRatio 1, edit (100, 100, 300, 300), dx 10, dy -4: step 10, sign
            // +1, so left and top become 110; then right becomes 290 and bottom 110 + 180 = 290,
            // shrinking the square by 10 per side.
            if (nl > fittedRect.left && nt > fittedRect.top) {
                edit.left = Math.min(nl, edit.right - normalize(contentWidth2));
                edit.top = edit.bottom - ((edit.right - edit.left) * this.aspectRatio);
            }
            float nr = edit.right - (contentWidth * dirX);
            float nb = edit.top + ((nr - edit.left) * this.aspectRatio);
            if (nr < fittedRect.right && nb < fittedRect.bottom) {
                edit.right = Math.max(edit.right - (dirX * contentWidth), edit.left + normalize(contentWidth2));
                edit.bottom = edit.top + ((edit.right - edit.left) * this.aspectRatio);
            }
            // If the ratio drifts by more than 0.1 the edit is dropped, so cropBounds stays as it
            // was and the listener hears nothing.
            if (Math.abs((edit.height() / edit.width()) - this.aspectRatio) > 0.1d) {
                return;
            }
        }
        // intersect changes edit only when it overlaps fittedRect; the clipped pixel rect is then
        // written back as fractions.
        edit.intersect(fittedRect);
        viewRectToNormalized(edit, this.cropBounds);
        notifyChanged(true);
    }

    private void dimOutside(Canvas canvas, float x1, float y1, float x2, float y2) {
        canvas.save();
        canvas.clipRect(x1, y1, x2, y2);
        // Black at 160 of 255 when the overlay is fully opaque, scaled down as alpha falls.
        canvas.drawARGB((this.alpha * 160) / 255, 0, 0, 0);
        canvas.restore();
    }

    private void notifyChanged(boolean fromUser) {
        if (this.listener != null) {
            // Sends a copy, so the listener cannot reach cropBounds; fromUser is false only for
            // calls from setCropRect.
            this.listener.onCropChanged(new RectF(this.cropBounds), fromUser);
        }
        invalidate();
    }

    final void moveCrop(float dx, float dy) {
        float minH;
        float contentWidth;
        RectF edit = getDisplayRect();
        new RectF(edit);
        // Whole-rect move: each delta is clamped to the gap to fittedRect in its direction, so
        // with 5 pixels free on the right a dx of 12 moves the rect by 5.
        if (this.dragMode == 16) {
            edit.offset(dx > 0.0f ? Math.min(fittedRect.right - edit.right, dx) : Math.max(fittedRect.left - edit.left, dx), dy > 0.0f ? Math.min(fittedRect.bottom - edit.bottom, dy) : Math.max(fittedRect.top - edit.top, dy));
        } else {
            // Same minimum size as in resizeCrop.
            float contentWidth2 = 100.0f * fittedRect.width() / getContentWidth();
            float contentHeight2 = 100.0f * fittedRect.height() / getContentHeight();
            if (this.aspectRatio == 0.0f) {
                // Free mode: each flagged edge follows the finger, clamped to the minimum size.
                if ((this.dragMode & 1) != 0) {
                    edit.left = Math.min(edit.left + dx, edit.right - normalize(contentWidth2));
                }
                if ((this.dragMode & 2) != 0) {
                    edit.top = Math.min(edit.top + dy, edit.bottom - normalize(contentHeight2));
                }
                if ((this.dragMode & 4) != 0) {
                    edit.right = Math.max(edit.right + dx, normalize(contentWidth2) + edit.left);
                }
                if ((this.dragMode & 8) != 0) {
                    edit.bottom = Math.max(edit.bottom + dy, normalize(contentHeight2) + edit.top);
                }
            } else {
                // Fixed ratio: the step is the larger of |dx| and |dy| with the sign of dx,
                // applied to the dragged corner's x edge. That corner's y edge is then recomputed
                // from the opposite edge so height = width × aspectRatio. A corner move that would
                // leave fittedRect is skipped.
                if (Math.abs(dx) > Math.abs(dy)) {
                    minH = Math.abs(dx);
                } else {
                    minH = Math.abs(dy);
                }
                if (dx != 0.0f) {
                    contentWidth = dx / Math.abs(dx);
                } else {
                    contentWidth = 0.0f;
                }
                if ((this.dragMode & 1) != 0 && (this.dragMode & 2) != 0) {
                    // Top-left example, aspectRatio 1.5, edit (100, 100, 300, 400), dx -20, dy 5:
                    // step 20, sign -1, left 80, top 400 - 220 × 1.5 = 70; if both lie inside
                    // fittedRect, the rect becomes 220 by 330.
                    float nl = edit.left + (contentWidth * minH);
                    float nt = edit.bottom - ((edit.right - nl) * this.aspectRatio);
                    if (nl > fittedRect.left && nt > fittedRect.top) {
                        edit.left = Math.min(nl, edit.right - normalize(contentWidth2));
                        edit.top = edit.bottom - ((edit.right - edit.left) * this.aspectRatio);
                    }
                } else if ((this.dragMode & 2) != 0 && (this.dragMode & 4) != 0) {
                    float nr = edit.right + (contentWidth * minH);
                    float nt2 = edit.bottom - ((nr - edit.left) * this.aspectRatio);
                    if (nr < fittedRect.right && nt2 > fittedRect.top) {
                        edit.right = Math.max(edit.right + (contentWidth * minH), edit.left + normalize(contentWidth2));
                        edit.top = edit.bottom - ((edit.right - edit.left) * this.aspectRatio);
                    }
                } else if ((this.dragMode & 8) != 0 && (this.dragMode & 1) != 0) {
                    float nl2 = edit.left + (contentWidth * minH);
                    float nb = edit.top + ((edit.right - nl2) * this.aspectRatio);
                    if (nl2 > fittedRect.left && nb < fittedRect.bottom) {
                        edit.left = Math.min(edit.left + (contentWidth * minH), edit.right - normalize(contentWidth2));
                        edit.bottom = edit.top + ((edit.right - edit.left) * this.aspectRatio);
                    }
                } else if ((this.dragMode & 8) != 0 && (this.dragMode & 4) != 0) {
                    float nr2 = edit.right + (contentWidth * minH);
                    float nb2 = edit.top + ((nr2 - edit.left) * this.aspectRatio);
                    if (nr2 < fittedRect.right && nb2 < fittedRect.bottom) {
                        edit.right = Math.max(edit.right + (contentWidth * minH), edit.left + normalize(contentWidth2));
                        edit.bottom = edit.top + ((edit.right - edit.left) * this.aspectRatio);
                    }
                }
                if (Math.abs((edit.height() / edit.width()) - this.aspectRatio) > 0.1d) {
                    return;
                }
            }
            // Each edge is clamped back into fittedRect before the final intersect.
            if (edit.left < fittedRect.left) {
                edit.left = fittedRect.left;
            }
            if (edit.bottom > fittedRect.bottom) {
                edit.bottom = fittedRect.bottom;
            }
            if (edit.top < fittedRect.top) {
                edit.top = fittedRect.top;
            }
            if (edit.right > fittedRect.right) {
                edit.right = fittedRect.right;
            }
            edit.intersect(fittedRect);
        }
        viewRectToNormalized(edit, this.cropBounds);
        notifyChanged(true);
    }

    private RectF getDisplayRect() {
        // Example: fittedRect (40, 100, 1040, 850) and cropBounds (0.25, 0, 0.75, 1) give a
        // display rect of (290, 100, 790, 850).
        float width = fittedRect.width();
        float height = fittedRect.height();
        RectF displayRect = new RectF(this.cropBounds.left * width, this.cropBounds.top * height, this.cropBounds.right * width, this.cropBounds.bottom * height);
        displayRect.offset(fittedRect.left, fittedRect.top);
        return displayRect;
    }

    /**
     * ratio is width / height, as the crop buttons name it (2:3 is 2 / 3); 0 means free aspect.
     */
    public void setAspectRatio(float ratio) {
        // The stored value is height over width: 2:3 comes in as 0.667 and is kept as 1.5, while
        // 1:1 stays 1.
        this.aspectRatio = ratio == 0.0f ? 0.0f : 1.0f / ratio;
    }

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    public void hide(boolean now) {
        if (this.active) {
            this.active = false;
        }
        // With now true, the view needs a ViewGroup parent for the cast; otherwise hideTask runs
        // 400 ms later.
        this.hideTask.prepare();
        if (now) {
            ((ViewGroup) getParent()).removeView(this);
        } else {
            this.handler.postDelayed(this.hideTask, 400L);
        }
    }

    float normalize(float radius) {
        return radius;
    }

    public void setCropRect(RectF newRect) {
        // A null rect is ignored; any other marks the crop as set, so later matrix changes keep
        // it.
        if (newRect != null) {
            this.cropSet = true;
            this.cropBounds.set(newRect);
            notifyChanged(false);
        }
    }

    @Override // com.tencent.camera.PhotoEditor.actions.FullscreenToolView
    public void onMatrixChanged() {
        // Until a crop is set, each matrix change rebuilds the default: the whole area in free
        // mode, otherwise the largest centered rect of the ratio.
        if (!this.cropSet) {
            RectF newRect;
            if (this.aspectRatio == 0.0f) {
                newRect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            } else if (fittedRect.height() > fittedRect.width() * this.aspectRatio) {
                float dy = this.aspectRatio * 0.5f * fittedRect.width() / fittedRect.height();
                newRect = new RectF(0.0f, 0.5f - dy, 1.0f, dy + 0.5f);
            } else {
                // Wider: full height, centered width. Example: fittedRect 1000 by 600 with ratio 1
                // gives dx 0.5 / (1000 / 600) = 0.3, so left 0.2 and right 0.8.
                float dx = 0.5f / (this.aspectRatio * fittedRect.width() / fittedRect.height());
                newRect = new RectF(0.5f - dx, 0.0f, dx + 0.5f, 1.0f);
            }
            this.cropBounds.set(newRect);
            notifyChanged(true);
        }
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.borderPaint.setAlpha(this.alpha);
        this.textPaint.setAlpha(this.alpha);
        RectF cropRect = getDisplayRect();
        // Four strips: above the crop across the full width, then left and right of it down to the
        // bottom, then below it between its sides, so no area is dimmed twice.
        dimOutside(canvas, (float) ((int) fittedRect.left), (float) ((int) fittedRect.top), (float) Math.round(fittedRect.right), cropRect.top);
        dimOutside(canvas, (float) ((int) fittedRect.left), cropRect.top, cropRect.left, (float) Math.round(fittedRect.bottom));
        dimOutside(canvas, cropRect.right, cropRect.top, (float) Math.round(fittedRect.right), (float) Math.round(fittedRect.bottom));
        dimOutside(canvas, cropRect.left, cropRect.bottom, cropRect.right, (float) Math.round(fittedRect.bottom));
        canvas.drawRect(cropRect, this.borderPaint);
        // The shadow's top byte is 153 × alpha / 255 and its color channels are zero, so the
        // shadow fades with the overlay.
        this.textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, (int) (153.0f * this.alpha / 255.0f) << 24);
        // Size label in content pixels: a crop half as wide as fittedRect on a 4000-pixel-wide
        // image reads 2000.
        String text = Math.round((cropRect.width() / fittedRect.width()) * getContentWidth()) + "×" + Math.round((cropRect.height() / fittedRect.height()) * getContentHeight());
        canvas.drawText(text, cropRect.centerX() - (this.textPaint.measureText(text) / 2.0f), cropRect.centerY() + (this.textPaint.getTextSize() / 2.0f), this.textPaint);
        drawHandle(canvas, this.pointDrawable, cropRect.left, cropRect.top);
        drawHandle(canvas, this.pointDrawable, cropRect.left, cropRect.bottom);
        drawHandle(canvas, this.pointDrawable, cropRect.right, cropRect.top);
        drawHandle(canvas, this.pointDrawable, cropRect.right, cropRect.bottom);
        // Two dashed lines each way split the crop into thirds.
        for (int i = 0; i < 2; i++) {
            float startX = cropRect.left + ((cropRect.width() / 3.0f) * (i + 1));
            drawDashLine(canvas, startX, cropRect.top, cropRect.left + ((cropRect.width() / 3.0f) * (i + 1)), cropRect.bottom);
        }
        for (int i2 = 0; i2 < 2; i2++) {
            float startY = cropRect.top + ((cropRect.height() / 3.0f) * (i2 + 1));
            drawDashLine(canvas, cropRect.left, startY, cropRect.right, cropRect.top + ((cropRect.height() / 3.0f) * (i2 + 1)));
        }
        // Edge handles are drawn only in free mode, matching the single-edge hit test in
        // updateDragMode.
        if (this.aspectRatio == 0.0f) {
            drawEdgeHandle(canvas, this.rotatedBorder, cropRect.left + (cropRect.width() / 2.0f), cropRect.top, false);
            drawEdgeHandle(canvas, this.rotatedBorder, cropRect.left + (cropRect.width() / 2.0f), cropRect.bottom, false);
            drawEdgeHandle(canvas, this.borderDrawable, cropRect.left, cropRect.top + (cropRect.height() / 2.0f), true);
            drawEdgeHandle(canvas, this.borderDrawable, cropRect.right, cropRect.top + (cropRect.height() / 2.0f), true);
        }
    }

    @Override // android.view.View
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!this.layoutDone) {
            this.inflateTask.prepare();
            // Posted, not run, so inflateTask runs on the looper after this callback returns.
            this.handler.post(this.inflateTask);
        }
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!isEnabled()) {
            // A disabled view still consumes the event but passes it on to neither detector.
            return true;
        }
        this.touchHandler.onTouch(event);
        this.gestureDetector.onTouchEvent(event);
        // Actions 1 and 3 are MotionEvent.ACTION_UP and ACTION_CANCEL; clearing the drag state
        // makes the next touch hit-test again. Returning true keeps the rest of the gesture coming
        // here.
        switch (event.getAction()) {
            case 1:
            case 3:
                this.dragMode = 0;
                this.activeHandleX = -1;
                this.activeHandleY = -1;
                this.activeHandle = -1;
                invalidate();
                break;
        }
        return true;
    }
}
