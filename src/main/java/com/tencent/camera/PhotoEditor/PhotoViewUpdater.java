/*
 * Converts edit rectangles from 0-to-1 image fractions into 0-to-1 view fractions and starts
 * rendering. applyRects converts both rectangles, sets the view's effect and image rect, and runs
 * a new RenderTask on its own thread. postRectUpdate queues a RectUpdateTask on the view instead.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;

public class PhotoViewUpdater {
    
    PhotoView view;
    FlipRotateRenderer renderer;
    Handler handler;
    RenderTask task;
    
    PhotoViewUpdater(PhotoView photoView) {
        handler  = new Handler();
        renderer = new FlipRotateRenderer(this);
        task = new RenderTask(this);
        view = photoView;
    }

    boolean dirty = false;

    void postRectUpdate(RectF change, ImageBuffer to, boolean fromSrc) {
        // Queues a copy, so the caller can change its rectangle after this returns.
        RectF c = new RectF(change);
        view.queueEvent(new RectUpdateTask(this, to, fromSrc, c));
    }

    public void mapToViewRect(final RectF source, RectF result, ImageBuffer from) {
        int h = view.getHeight();
        int w = view.getWidth();
        RectF abs = new RectF(0, 0, from.getWidth(), from.getHeight());
        Matrix m = new Matrix();
        RectF ar = new RectF();
        // Fits the image into the view, centred with its aspect ratio kept, and takes its drawn
        // size: a 1000x500 image in a 500x500 view draws at 500x250.
        if (m.setRectToRect(abs, new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER)) {
            m.mapRect(ar, abs);
        }
        result.left = ar.width() * source.left / w  + (w - ar.width()) / (2f * w);
        result.right = 1.0f;
        result.right -= (ar.width() * (1.0f - source.right) / w) + ((w - ar.width()) / (2f * w));
        // Scales the fraction by the drawn height and adds the letterbox margin: with h=500 and a
        // drawn height of 250, top 0 maps to 0.25 and bottom 1 maps to 0.75.
        result.top = ar.height() * source.top / h + (h - ar.height()) / (2f * h);
        result.bottom = 1.0f;
        result.bottom -= (ar.height() * (1.0f - source.bottom) / h + (h - ar.height()) / (2f * h));
    }

    public void applyRects(final RectF src, final ImageBuffer from, final RectF dst,
            final ImageBuffer to) {
        final RectF srcRes = new RectF();
        mapToViewRect(src, srcRes, from);
        final RectF dstRes = new RectF();
        mapToViewRect(dst, dstRes, to);
        view.setEffect(to);
        view.setImageRect(srcRes);
        // Each call creates a new RenderTask, replacing the one held in task, and starts it on a
        // fresh thread.
        task = new RenderTask(this);
        task.setRects(srcRes, dstRes, to);
        new Thread(task).start();
    }

}
