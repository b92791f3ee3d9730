package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.tencent.qqgallery.R;

import com.tencent.camera.PhotoEditor.actions.FacebeautyView;

/**
 * A face was found: its eye and mouth markers are shown over the image for the user to check,
 * with the face beauty bar whose right button goes on to the settings.
 */
class FaceFoundRunnable implements Runnable {
    final BitmapSaveTask task;
    final Bitmap bitmap;

    FaceFoundRunnable(BitmapSaveTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        EffectsBar bar = task.bar;
        task.faceInfo.features = task.faceInfo.detector;
        bar.barCallback.dismissProgress();
        FacebeautyView markers = (FacebeautyView) bar.faceBeautyViewContainer.getChildAt(0);
        markers.setContentRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        markers.setFaceInfo(task.faceInfo.features);
        markers.setImage(bitmap);
        bar.faceBeautyViewContainer.setVisibility(View.VISIBLE);
        bar.faceBeautyContainer.setVisibility(View.VISIBLE);
        bar.faceBeautyContainer.findViewById(R.id.face_info).setVisibility(View.VISIBLE);
    }
}
