package com.tencent.camera.PhotoEditor.actions;

/**
 * An animation a tool plays before it may end: when it has run, done is set and the work waiting
 * for it (afterDone) runs.
 */
class AnimationTask implements Runnable {
    volatile boolean done;
    volatile Runnable afterDone;

    @Override
    public void run() {
        done = true;
        if (afterDone != null) {
            afterDone.run();
        }
    }
}
