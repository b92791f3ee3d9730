/*
 * Runs face detection on a bitmap of the photo view's current effect and hands the result back by
 * posting to the photo view. FaceFoundRunnable receives the bitmap when a face is found, and
 * FaceMissingRunnable is posted otherwise. The detector is created once and then kept in faceInfo
 * for later runs.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

import com.tencent.PhotoEditor.face.FaceBeautyProcessor;
import com.tencent.report.StatisticsManager;

class BitmapSaveTask implements Runnable {
	final FaceInfo faceInfo;
    final EffectsBar bar;

	BitmapSaveTask(EffectsBar effectsBar, FaceInfo info)
	{
		bar = effectsBar;
		faceInfo = info;
	}

	@Override
	public void run()
	{
		faceInfo.attach(bar.photoEditor, bar.photoView.getCurrentEffect());
		final Bitmap bm = bar.photoView.getCurrentEffect().toBitmap();
		if(faceInfo.detector == null)
			faceInfo.detector = FaceBeautyProcessor.createDetector(bar.getContext());
		faceInfo.detector.detectFace(bm);
		// With no face, the bitmap is recycled here, because only the face-found path passes it
		// on.
		if(!faceInfo.detector.getFaceFound())
			bm.recycle();
		if(!faceInfo.detector.getFaceFound())
		{
			StatisticsManager.getInstance().recordTextEntry("s");
        } else
        {
       	 StatisticsManager.getInstance().recordTextEntry("f");
        }
        if(faceInfo.detector != null && !!faceInfo.detector.getFaceFound()) {
        	bar.photoView.post(new FaceFoundRunnable(this, bm));
        } else {
        	bar.photoView.post(new FaceMissingRunnable(this));
        }
	}

}
