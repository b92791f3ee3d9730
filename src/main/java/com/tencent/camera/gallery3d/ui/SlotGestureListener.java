/*
 * Handles the gestures of a SlotView2. A down or a tap is mapped to a slot index through the
 * view's layout and reported to its SlotListener. A scroll or a fling moves the view's scroller
 * along the layout's axis and redraws the view. onUp is sent only when an onDown was reported,
 * once, at the next tap, scroll, long press or fling.
 */
package com.tencent.camera.gallery3d.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a SlotView2's gestures into scrolling and SlotListener calls. The scroll may go above the
 * content: one header band for the tab bar, three for pull-to-refresh. A tap that stops a fling
 * picks no slot.
 */
class SlotGestureListener implements GestureDetector.OnGestureListener {
    private static final int PULL_BANDS = 3;
    final SlotView2 owner;
    private boolean downReported;

    SlotGestureListener(SlotView2 owner) {
        this.owner = owner;
    }

    /**
     * Lowest scroll position: minus three DIM_UNIT with pull-to-refresh, minus one DIM_UNIT when
     * horizontal, otherwise 0.
     */
    private int scrollStart() {
        if (owner.mPullRefresh) {
            return -SlotView2.DIM_UNIT * PULL_BANDS;
        }
        return owner.mIsHorizontal ? -SlotView2.DIM_UNIT : 0;
    }

    /**
     * Each handler except onDown calls this first, so the listener sees onUp before any tap,
     * scroll or fling it caused.
     */
    private void reportUp() {
        if (downReported) {
            downReported = false;
            owner.mListener.onUp();
        }
    }

    @Override
    public boolean onDown(MotionEvent event) {
        int index = owner.mLayout.getSlotIndexByPosition(event.getX(), event.getY());
        if (index != -1 && owner.mListener != null) {
            downReported = true;
            owner.mListener.onDown(index);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        reportUp();
        int index = owner.mLayout.getSlotIndexByPosition(event.getX(), event.getY());
        if (!owner.mIsPressing && index != -1 && owner.mListener != null) {
            owner.mListener.onSingleTapUp(index);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        reportUp();
        float distance = owner.mLayout.isHorizontal() ? distanceX : distanceY;
        // The rounded finger distance moves the scroller within scrollStart() and the layout's
        // limit. In scroll mode 0, the overflow it returns drives the fling scroller's pull
        // effect.
        int overflow = owner.mScroller.clampScroll(Math.round(distance), scrollStart(),
                owner.mLayout.getScrollLimit());
        if (owner.mScrollMode == 0 && overflow != 0) {
            owner.mFlingScroller.onPull(overflow);
        }
        owner.mScroller.computeScrollOffset2(0);
        // The position read back is stored for drawing and reported with the first visible slot.
        owner.mScrollPos = owner.mScroller.getCurrX2();
        if (owner.mListener != null) {
            owner.mListener.onScroll(owner.mLayout.getVisibleStart(), owner.mScrollPos);
        }
        owner.invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        reportUp();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        reportUp();
        int limit = owner.mLayout.getScrollLimit();
        // With no scroll range there is nothing to fling, so the gesture is left unconsumed.
        if (limit == 0) {
            return false;
        }
        float velocity = owner.mLayout.isHorizontal() ? velocityX : velocityY;
        // The velocity is negated so that a finger moving down or right scrolls back toward the
        // start. The lower bound here counts only the horizontal header band, not the
        // pull-to-refresh bands.
        owner.mScroller.fling2((int) -velocity, owner.mIsHorizontal ? -SlotView2.DIM_UNIT : 0,
                limit);
        if (owner.mPullListener != null) {
            owner.mPullListener.onFlingStart();
        }
        owner.invalidate();
        return true;
    }
}
