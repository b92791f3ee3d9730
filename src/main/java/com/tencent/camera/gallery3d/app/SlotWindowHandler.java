package com.tencent.camera.gallery3d.app;

import android.os.Message;

import com.tencent.camera.gallery3d.ui.RenderRoot;
import com.tencent.camera.gallery3d.ui.SafeHandler;

/**
 * Runs a slot window's work on the main thread with the drawing tree locked: message 3 carries
 * the Runnable to run.
 */
class SlotWindowHandler extends SafeHandler {
    final SlotWindowCache cache;

    SlotWindowHandler(SlotWindowCache cache, RenderRoot root) {
        super(root);
        this.cache = cache;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 3) {
            ((Runnable) message.obj).run();
        }
    }
}
