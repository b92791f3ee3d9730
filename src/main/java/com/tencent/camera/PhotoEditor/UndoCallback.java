package com.tencent.camera.PhotoEditor;

/**
 * Hides the progress that UndoClickListener showed once its redo has run.
 */
class UndoCallback implements Callback {
    final UndoClickListener listener;

    UndoCallback(UndoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        listener.editor.dismissProgress();
    }
}
