package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;

/**
 * One frame of a rect animation, on the GL thread: the image is drawn in rect. The last frame
 * (fromSrc false) shows the target buffer whole again.
 */
class RectUpdateTask implements Runnable {
    final PhotoViewUpdater updater;
    final ImageBuffer target;
    final boolean fromSrc;
    final RectF rect;

    RectUpdateTask(PhotoViewUpdater updater, ImageBuffer target, boolean fromSrc, RectF rect) {
        this.updater = updater;
        this.target = target;
        this.fromSrc = fromSrc;
        this.rect = rect;
    }

    @Override
    public void run() {
        if (fromSrc) {
            updater.view.setImageRect(rect);
        } else {
            updater.view.setEffect(target);
        }
    }
}
