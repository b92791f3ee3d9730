package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.PhotoView;

/**
 * One frame of the quarter turn animation, on the GL thread: the shown image turns to the given
 * angle in degrees.
 */
class RotateRightStep implements Runnable {
    final AutoRRotateAction action;
    final PhotoView view;
    final float degrees;

    RotateRightStep(AutoRRotateAction action, PhotoView view, float degrees) {
        this.action = action;
        this.view = view;
        this.degrees = degrees;
    }

    @Override
    public void run() {
        view.setImageRotation(degrees);
    }
}
