package com.tencent.camera.PhotoEditor;

/**
 * Hides the progress that RedoClickListener showed once its redo has run.
 */
class RedoClickCallback implements Callback {
    final RedoClickListener listener;

    RedoClickCallback(RedoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        listener.editor.dismissProgress();
    }
}
