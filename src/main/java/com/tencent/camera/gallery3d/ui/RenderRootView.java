/*
 * Hosts a list of GLViews inside an ordinary Android View. Each view is laid out to the full size
 * of this view and drawn in list order on every onDraw through a GLCanvasImpl wrapping the frame's
 * Canvas. Touches are offered from the last added view down. Changes to the list, layout, drawing
 * and touch handling all run under one lock, which callers can also take through lock and unlock.
 * Queued tasks run just before each draw, under that lock.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.camera.gallery3d.util.DensityUtils;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The RenderRoot of the gallery: a plain View that draws its GLView tree in onDraw through a
 * GLCanvasImpl and hands it its touches. The tree is changed and drawn under one lock.
 */
public class RenderRootView extends View implements RenderRoot {
    private final ArrayList<GLView> views = new ArrayList<GLView>();
    private final ArrayList<Runnable> tasks = new ArrayList<Runnable>();
    /**
     * Reentrant, so setContentPane can hold it while clearViews and addView take it again on the
     * same thread.
     */
    private final ReentrantLock treeLock = new ReentrantLock();
    private RootListener listener;

    public RenderRootView(Context context) {
        super(context);
        DensityUtils.init(context);
    }

    @Override
    public void addView(GLView view) {
        treeLock.lock();
        try {
            views.add(view);
            view.attachToRoot(this);
            // Before the first layout getWidth and getHeight are 0, so onLayout sizes the view
            // again later.
            view.layout(0, 0, getWidth(), getHeight());
        } finally {
            treeLock.unlock();
        }
        requestRender();
    }

    @Override
    public void setListener(RootListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearViews() {
        treeLock.lock();
        try {
            for (GLView view : views) {
                // Detached before the list is dropped, so no view keeps pointing at this root.
                view.attachToRoot(null);
            }
            views.clear();
        } finally {
            treeLock.unlock();
        }
        requestRender();
    }

    @Override
    public void setContentPane(GLView view) {
        treeLock.lock();
        try {
            clearViews();
            addView(view);
        } finally {
            treeLock.unlock();
        }
    }

    @Override
    public void requestRender() {
        // invalidate may only be called on the UI thread, so other threads use postInvalidate to
        // queue the redraw.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public void lock() {
        treeLock.lock();
    }

    @Override
    public void unlock() {
        treeLock.unlock();
    }

    @Override
    public void addTask(Runnable task) {
        // Guarded by the list's own monitor rather than the tree lock, so addTask from any thread
        // does not wait for a frame to finish.
        synchronized (tasks) {
            tasks.add(task);
        }
        requestRender();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        treeLock.lock();
        try {
            for (GLView view : views) {
                view.layout(0, 0, right - left, bottom - top);
            }
        } finally {
            treeLock.unlock();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Runnable[] pending;
        synchronized (tasks) {
            // Copied and cleared under the monitor: a task added while these run waits for the
            // next frame, and none is run twice.
            pending = tasks.toArray(new Runnable[tasks.size()]);
            tasks.clear();
        }
        treeLock.lock();
        try {
            for (Runnable task : pending) {
                task.run();
            }
            // A new canvas each frame carries the uptime clock that animations such as
            // LoadingDrawable read.
            GLCanvas gl = new GLCanvasImpl(canvas, SystemClock.uptimeMillis());
            for (GLView view : views) {
                view.render(gl);
            }
        } finally {
            treeLock.unlock();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        treeLock.lock();
        try {
            // Last added first; the first view that consumes the event ends the search, and false
            // lets Android handle the event.
            for (int i = views.size() - 1; i >= 0; i--) {
                if (views.get(i).dispatchTouchEvent(event)) {
                    return true;
                }
            }
            return false;
        } finally {
            treeLock.unlock();
        }
    }
}
