package com.tencent.camera.gallery3d.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler on the main thread whose messages are handled with the root's drawing tree locked, so
 * they change views while no frame is drawn.
 */
public class SafeHandler extends Handler {
    private final RenderRoot root;

    public SafeHandler(RenderRoot root) {
        super(Looper.getMainLooper());
        this.root = root;
    }

    @Override
    public void dispatchMessage(Message message) {
        root.lock();
        try {
            super.dispatchMessage(message);
        } finally {
            root.unlock();
        }
    }
}
