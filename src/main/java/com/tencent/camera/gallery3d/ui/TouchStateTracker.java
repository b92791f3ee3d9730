/*
 * Turns raw touch events into a pressed flag and calls PressListener only when that flag changes,
 * so repeated downs or ups produce one callback.
 */
package com.tencent.camera.gallery3d.ui;

import android.view.MotionEvent;

public class TouchStateTracker {
    private boolean pressed;
    private PressListener listener;

    public TouchStateTracker(PressListener listener) {
        this.listener = listener;
    }

    private void updatePressed(boolean pressed, MotionEvent e) {
        if (pressed == this.pressed) return;
        this.pressed = pressed;
        if (pressed) {
            listener.onPress(e);
        } else {
            listener.onRelease(e);
        }
    }

    public void onTouchEvent(MotionEvent e) {
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                updatePressed(true, e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger coming down ends the press as a release; moves and other actions
            // leave the state unchanged.
            case MotionEvent.ACTION_POINTER_DOWN:
                updatePressed(false, e);
                break;
        }
    }

    public boolean isPressed() {
        return pressed;
    }
}
