package com.tencent.camera.PhotoEditor;

/**
 * Tells an applied edit's callback, on the UI thread.
 */
class EditRunnable implements Runnable {
    final ApplyEditTask task;

    EditRunnable(ApplyEditTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onComplete();
    }
}
