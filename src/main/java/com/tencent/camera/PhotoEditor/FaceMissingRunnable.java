package com.tencent.camera.PhotoEditor;

import android.view.View;

/**
 * No face was found: the settings panel opens at once and works on the detector's guess (the
 * image centre), with no markers to check.
 */
class FaceMissingRunnable implements Runnable {
    final BitmapSaveTask task;

    FaceMissingRunnable(BitmapSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        EffectsBar bar = task.bar;
        task.faceInfo.features = task.faceInfo.detector;
        bar.barCallback.dismissProgress();
        bar.currentView.setVisibility(View.VISIBLE);
    }
}
