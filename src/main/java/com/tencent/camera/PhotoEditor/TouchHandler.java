/*
 * Keeps the last single-finger position and the last two-finger spread between events, and reports
 * each ACTION_MOVE as a delta from them. A move with two or more pointers goes to onPinch as the
 * change in absolute x and y distance between pointers 0 and 1. Any other move goes to onDrag as
 * the change in position.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Turns touch moves into drags (one finger) and pinches (two fingers) for a DragCallback.
 */
public class TouchHandler {
    private final DragCallback callback;
    private float lastX;
    private float lastY;
    private float lastSpreadX;
    private float lastSpreadY;

    public TouchHandler(Context context, DragCallback callback) {
        this.callback = callback;
    }

    public boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpreadX = Math.abs(event.getX(1) - event.getX(0));
                lastSpreadY = Math.abs(event.getY(1) - event.getY(0));
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    // When one of two fingers lifts, the drag baseline moves to the finger that
                    // stays, so the next one-finger move does not jump.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float spreadX = Math.abs(event.getX(1) - event.getX(0));
                    float spreadY = Math.abs(event.getY(1) - event.getY(0));
                    // For example, a spread of 100 px, then 130 px, gives a pinch dx of 30.
                    callback.onPinch(spreadX - lastSpreadX, spreadY - lastSpreadY);
                    lastSpreadX = spreadX;
                    lastSpreadY = spreadY;
                } else {
                    callback.onDrag(event.getX() - lastX, event.getY() - lastY);
                }
                // The drag baseline is updated during pinches too, from pointer 0.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return false;
        }
    }
}
