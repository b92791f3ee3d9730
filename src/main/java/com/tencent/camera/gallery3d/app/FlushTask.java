package com.tencent.camera.gallery3d.app;

/**
 * Work of a page held back while its grid is touched: post marks it pending, and flush runs it
 * once, when the touch is over or the grid has moved.
 */
class FlushTask {
    private final Runnable work;
    private boolean pending;

    FlushTask(Runnable work) {
        this.work = work;
    }

    void post() {
        pending = true;
    }

    boolean isPending() {
        return pending;
    }

    void flush() {
        if (pending) {
            pending = false;
            work.run();
        }
    }
}
