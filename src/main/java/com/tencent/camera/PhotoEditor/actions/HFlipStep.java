package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.PhotoView;

/**
 * One frame of the left to right flip animation, on the GL thread: the shown image turns to the given
 * angles (degrees about the vertical and horizontal axes).
 */
class HFlipStep implements Runnable {
    final AutoHFlipAction action;
    final PhotoView view;
    final float x;
    final float y;

    HFlipStep(AutoHFlipAction action, PhotoView view, float x, float y) {
        this.action = action;
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        view.setOffset(x, y);
    }
}
