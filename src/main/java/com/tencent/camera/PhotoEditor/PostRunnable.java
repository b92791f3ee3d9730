package com.tencent.camera.PhotoEditor;

/**
 * The compare shows the image before the top step: the editor's compare button turns pressed.
 */
class PostRunnable implements Runnable {
    final UndoStepTask task;

    PostRunnable(UndoStepTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.history.listener.pressCompare();
    }
}
