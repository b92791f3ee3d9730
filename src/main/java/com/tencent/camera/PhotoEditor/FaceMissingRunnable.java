package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.PhotoEditor.face.FaceBeautyControlView;
import com.tencent.qqgallery.R;

/**
 * No face was found: the settings panel opens at once with the action bar, and its settings apply
 * to the detector's guess (the image centre), with no markers to check.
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
        ((FaceBeautyControlView) bar.currentView.findViewById(R.id.controlpanel)).applySettings();
        bar.photoEditor.showActionBarFrom(null);
    }
}
