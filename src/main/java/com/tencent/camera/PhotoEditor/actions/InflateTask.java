package com.tencent.camera.PhotoEditor.actions;

/**
 * Fades the crop view in after it is inflated, a step a frame.
 */
class InflateTask implements Runnable {
    final CropView view;

    InflateTask(CropView view) {
        this.view = view;
    }

    void prepare() {
        view.alpha = 0;
        view.active = true;
    }

    @Override
    public void run() {
        view.layoutDone = true;
        view.alpha = Math.min(255, view.alpha + 51);
        view.invalidate();
        if (view.active && view.alpha < 255) {
            view.postOnce(this);
        }
    }
}
