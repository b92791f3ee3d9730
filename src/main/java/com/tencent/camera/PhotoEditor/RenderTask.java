/*
 * Tweens a rect linearly: run snapshots the rects and buffer that setRects stored, then posts one
 * interpolated rect per frame through the updater and sleeps FRAME_MS between posts.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;

/**
 * Animates the shown image's rect from one rect (fractions of the view) to another in STEPS
 * frames, each queued on the GL thread as a RectUpdateTask.
 */
class RenderTask implements Runnable {
    private static final int STEPS = 10;
    private static final long FRAME_MS = 20;
    final PhotoViewUpdater updater;
    private RectF from;
    private RectF to;
    private ImageBuffer target;

    RenderTask(PhotoViewUpdater updater) {
        this.updater = updater;
    }

    synchronized void setRects(RectF from, RectF to, ImageBuffer target) {
        this.from = new RectF(from);
        this.to = new RectF(to);
        this.target = target;
    }

    @Override
    public void run() {
        RectF start;
        RectF end;
        ImageBuffer buffer;
        // Reading all three under the lock keeps a concurrent setRects from mixing old and new
        // values in one run.
        synchronized (this) {
            start = from;
            end = to;
            buffer = target;
        }
        for (int i = 1; i <= STEPS; i++) {
            float t = (float) i / STEPS;
            RectF rect = new RectF(start.left + (end.left - start.left) * t, start.top + (end.top - start.top) * t,
                    start.right + (end.right - start.right) * t, start.bottom + (end.bottom - start.bottom) * t);
            // With i = 5, t = 0.5, so a left going from 0 to 0.2 gives 0.1; only frame 10 passes
            // false, so the target buffer is shown.
            updater.postRectUpdate(rect, buffer, i < STEPS);
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
