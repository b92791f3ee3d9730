package com.tencent.camera.PhotoEditor;

/**
 * Hides the progress that ResetRunnable showed once its redo has run.
 */
class ResetCallback implements Callback {
    final ResetRunnable runnable;

    ResetCallback(ResetRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onComplete() {
        runnable.editor.dismissProgress();
    }
}
