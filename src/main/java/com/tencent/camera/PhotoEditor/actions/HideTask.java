package com.tencent.camera.PhotoEditor.actions;

import android.view.ViewGroup;

/**
 * Fades the crop view out a step a frame, then takes it off the screen.
 */
class HideTask implements Runnable {
    final CropView view;

    HideTask(CropView view) {
        this.view = view;
    }

    void prepare() {
        view.alpha = 255;
    }

    @Override
    public void run() {
        view.alpha = Math.max(0, view.alpha - 51);
        view.invalidate();
        if (view.alpha > 0) {
            view.postOnce(this);
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
