/*
 * Applies face beautification to an image buffer. When face info with features has been set, the
 * source is turned into a Bitmap and passed to FaceBeautyProcessor with those features and the
 * current FaceBeautyParams. The result is then handed to the destination. Otherwise the source is
 * copied through unchanged.
 */
package com.tencent.camera.PhotoEditor.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.PhotoEditor.face.FaceBeautyParams;
import com.tencent.PhotoEditor.face.FaceBeautyProcessor;
import com.tencent.camera.PhotoEditor.FaceInfo;
import com.tencent.camera.PhotoEditor.ImageBuffer;
import com.tencent.camera.PhotoEditor.filters.BaseFilter;

public class FaceFilter extends BaseFilter {
	FaceInfo faceInfo;
	private Context context;
	/**
	 * Starts as a default-constructed parameter set, so apply has non-null parameters even if
	 * setDetector is never called.
	 */
	FaceBeautyParams detector = new FaceBeautyParams();

	public void setContext(Context context) {
		this.context = context;
	}

	public void setDetector(FaceBeautyParams detector) {
		this.detector = detector;
	}

	public void setFaceInfo(FaceInfo faceInfo) {
		this.faceInfo = faceInfo;
	}

	@Override
	public void apply(ImageBuffer source, ImageBuffer dest) {
		if (this.faceInfo == null || faceInfo.features == null) {
			dest.copyFrom(source);
			return;
		}


		
		Bitmap srcBitmap = source.toBitmap();
		FaceBeautyProcessor.process(srcBitmap, faceInfo.features, detector);
		dest.setBitmap(srcBitmap);
		srcBitmap.recycle();
		
	}
	 
}
