package com.tencent.camera.PhotoEditor;

/**
 * What the effects bar asks of the screen that hosts it (PhotoEditor) as panels open and close.
 */
public interface EffectsBarListener {
    void onPanelOpened(int layoutId);

    void restoreControlBar();

    com.tencent.camera.PhotoEditor.ui.SpinnerProgressDialog showProgress();

    void dismissProgress();

    void enableConfirm();

    void disableConfirm();

    void showCompare(boolean pageDown);
}
