/*
 * Ties the camera's lifetime to the preview surface. On creation it opens the camera and binds it
 * to the surface. It then sets the preview size from the display, 20 fps and JPEG quality 85,
 * starts the preview and installs a frame listener. On destruction it stops and releases the
 * camera. configurePreview repeats the settings on the already open camera after a rotation. All
 * of this goes through the activity's static camera field.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

final class CameraSurfaceCallback implements SurfaceHolder.Callback {

	CameraSurfaceCallback(ActivityCamera activity) {
		this.activity = activity;

	}

	public void configurePreview() {
		Camera.Parameters params = ActivityCamera.camera.getParameters();

		// The preview size is the screen size, with width and height swapped at rotations 0 and
		// 180; e.g. a 720x1280 display at rotation 0 requests 1280x720.
		Display display = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay(); 

		// The preview is stopped before new parameters are applied and restarted once they are
		// set.
		ActivityCamera.camera.stopPreview();
		int pw = display.getWidth();
		int ph = display.getHeight();
		if (display.getRotation() == Surface.ROTATION_0) {
			params.setPreviewSize(ph, pw);
			ActivityCamera.camera.setDisplayOrientation(90);
		}
		if (display.getRotation() == Surface.ROTATION_90) {
			ActivityCamera.camera.setDisplayOrientation(0);
			params.setPreviewSize(pw, ph);
		}
		// Rotation 180 sets no display orientation, so whichever one was set before stays.
		if (display.getRotation() == Surface.ROTATION_180) {
			params.setPreviewSize(ph, pw);
		}
		if (display.getRotation() == Surface.ROTATION_270) {
			params.setPreviewSize(pw, ph);
			ActivityCamera.camera.setDisplayOrientation(180);
		}

		params.setPreviewFrameRate(20);
		params.setPictureFormat(PixelFormat.JPEG);
		params.set("jpeg-quality", 85);
		// A size or rate the camera does not support is refused; the preview keeps its settings.
		try {
			ActivityCamera.camera.setParameters(params);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		ActivityCamera.camera.startPreview();
	}

	/**
	 * Size and format changes are ignored; settings change only through configurePreview.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// Camera.open() opens the first back-facing camera.
		ActivityCamera.camera = Camera.open();

		try {
			// If binding to the surface fails, the error is only logged and setup continues.
			ActivityCamera.camera.setPreviewDisplay(surfaceholder);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Camera.Parameters params = ActivityCamera.camera.getParameters();

		Display display = ((WindowManager) activity.getSystemService("window"))
				.getDefaultDisplay();

		int pw = display.getWidth();

		int ph = display.getHeight();

		if (display.getRotation() == Surface.ROTATION_0) {
			params.setPreviewSize(ph, pw);
			ActivityCamera.camera.setDisplayOrientation(90);
		}
		// At rotation 90 the initial setup leaves the display orientation at the camera's default.
		if (display.getRotation() == Surface.ROTATION_90) {
			params.setPreviewSize(pw, ph);
		}
		if (display.getRotation() == Surface.ROTATION_180) {
			params.setPreviewSize(ph, pw);
		}
		if (display.getRotation() == Surface.ROTATION_270) {
			params.setPreviewSize(pw, ph);
			ActivityCamera.camera.setDisplayOrientation(180);
		}

		params.setPreviewFrameRate(20);

		params.setPictureFormat(PixelFormat.JPEG);

		params.set("jpeg-quality", 85);

		try {
			ActivityCamera.camera.setParameters(params);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		ActivityCamera.camera.startPreview();

		// The frame listener is installed after the preview starts, and the previewing flag tells
		// surfaceDestroyed whether a stop is needed.
		ActivityCamera.camera.setPreviewCallback(new PreviewFrameListener(this));
		activity.previewing = true;

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		if (ActivityCamera.camera != null) {
			if (activity.previewing) {
				ActivityCamera.camera.stopPreview();
				activity.previewing = false;
			}
			// The preview callback is cleared before release so no frame arrives for a released
			// camera. Nulling the field afterwards makes the next surfaceCreated open the camera
			// afresh.
			ActivityCamera.camera.setPreviewCallback(null);
			ActivityCamera.camera.release();
			ActivityCamera.camera = null;
		}
	}

	final ActivityCamera activity;
}
