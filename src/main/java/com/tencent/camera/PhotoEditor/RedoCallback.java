package com.tencent.camera.PhotoEditor;

/**
 * The compare shows the top step again: the editor's compare button is released.
 */
class RedoCallback implements Runnable {
    final RedoStepTask task;

    RedoCallback(RedoStepTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.history.listener.releaseCompare();
    }
}
