package com.tencent.camera.PhotoEditor.actions;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A press on the crop view picks what the drag moves: a corner, an edge or the whole rect.
 */
class CropGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CropView view;

    CropGestureListener(CropView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        view.lastX = event.getX();
        view.lastY = event.getY();
        view.updateDragMode(event.getX(), event.getY());
        return true;
    }
}
