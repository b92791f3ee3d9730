package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.DragCallback;

/**
 * A drag moves what the press picked; a pinch grows or shrinks the rect on every side.
 */
class CropDragCallback implements DragCallback {
    final CropView view;

    CropDragCallback(CropView view) {
        this.view = view;
    }

    @Override
    public void onDrag(float dx, float dy) {
        view.moveCrop(dx, dy);
    }

    @Override
    public void onPinch(float dx, float dy) {
        view.dragMode = 1 | 2 | 4 | 8;
        view.resizeCrop(-dx / 2, -dy / 2);
    }
}
