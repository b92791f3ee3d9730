package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.PhotoView;

/**
 * One frame of the top to bottom flip animation, on the GL thread: the shown image turns to the given
 * angles (degrees about the vertical and horizontal axes).
 */
class VFlipStep implements Runnable {
    final AutoVFlipAction action;
    final PhotoView view;
    final float x;
    final float y;

    VFlipStep(AutoVFlipAction action, PhotoView view, float x, float y) {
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
