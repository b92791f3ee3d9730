/*
 * Touch surface for the flip tool. Each drag follows one axis and becomes an offset of up to plus
 * or minus scale, relative to the offset held when the drag began. It reports offsets and touch
 * start and end to the FlipCallback. Offsets set from code pass false as the last argument;
 * offsets from touches pass true.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

class FlipView extends FullscreenToolView {
    private FlipCallback listener;
    private float startOffsetX;
    private float startOffsetY;
    private float lastTouchX;
    private float lastTouchY;
    private float offsetX;
    private float offsetY;
    private float scale;
    private boolean dragStarted;
    private boolean dragHorizontal;

    public FlipView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * The delta is the finger's travel from the anchor, divided by 35% of the view's width or
     * height, times scale; rightward and upward count as positive. At 400 px wide and scale 180,
     * 70 px to the right gives 70/140*180 = 90. Past the limit the delta caps at plus or minus
     * scale and the anchor slides with the finger, so a reversal reacts at once.
     */
    private float computeDelta(boolean paramBoolean, float paramFloat1, float paramFloat2) {
        float f1 = 0.35F * (paramBoolean ? getWidth() : getHeight());
        float f2;
        if (paramBoolean)
            f2 = paramFloat1 - this.lastTouchX;
        else
            f2 = this.lastTouchY - paramFloat2;
        if (Math.abs(f2) > f1) {
            if (f2 > 0.0F)
                f2 = f1;
            else
                f2 = -f1;
            if (paramBoolean)
                this.lastTouchX = (paramFloat1 - f2);
            else
                this.lastTouchY = (paramFloat2 + f2);
        }
        return f2 / f1 * this.scale;
    }

    private void applyOffset(float paramFloat1, float paramFloat2, boolean paramBoolean) {
        this.offsetX = paramFloat1;
        this.offsetY = paramFloat2;
        if (this.listener != null)
            this.listener.onOffsetChanged(paramFloat1, paramFloat2, paramBoolean);
    }

    public void setScale(float paramFloat) {
        this.scale = paramFloat;
    }

    public void setOffset(float paramFloat1, float paramFloat2) {
        applyOffset(paramFloat1, paramFloat2, false);
    }

    public void setListener(FlipCallback paramFlipCallback) {
        this.listener = paramFlipCallback;
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        super.onTouchEvent(paramMotionEvent);
        if (isEnabled())
            switch (paramMotionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The anchor is the touch-down point, and new offsets build on the offset held
                    // at that moment.
                    this.dragStarted = false;
                    this.startOffsetX = this.offsetX;
                    this.startOffsetY = this.offsetY;
                    this.lastTouchX = paramMotionEvent.getX();
                    this.lastTouchY = paramMotionEvent.getY();
                    if (this.listener != null)
                        this.listener.onTouchStart();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (this.listener != null)
                        this.listener.onTouchEnd();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float f1 = paramMotionEvent.getX();
                    float f2 = paramMotionEvent.getY();
                    boolean bool3;
                    // The axis follows the larger movement until the delta first exceeds 20, then
                    // stays locked for the rest of the drag.
                    if (this.dragStarted)
                        bool3 = this.dragHorizontal;
                    else if (Math.abs(f1 - this.lastTouchX) < Math.abs(f2 - this.lastTouchY))
                        bool3 = false;
                    else
                        bool3 = true;
                    float f3 = computeDelta(bool3, f1, f2);
                    if ((!this.dragStarted) && (Math.abs(f3) > 20.0F)) {
                        this.dragStarted = true;
                        this.dragHorizontal = bool3;
                    }
                    if (bool3)
                        applyOffset(f3 + this.startOffsetX, this.startOffsetY, true);
                    else
                        applyOffset(this.startOffsetX, f3 + this.startOffsetY, true);
                    break;
            }
        // Every event is consumed, even when the view is disabled.
        return true;
    }
}
