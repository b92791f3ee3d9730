/*
 * Shows a camera preview in a SurfaceView. Its surface callback opens the camera into the static
 * field, then configures and starts the preview. When the surface is destroyed, the callback
 * releases the camera.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.qqgallery.R;

public class ActivityCamera extends Activity {

	private String tag = "ActivityA";

	/**
	 * Static so the surface callback can reach it; null until a surface is created and again after
	 * one is destroyed.
	 */
	public static Camera camera = null;

	CameraSurfaceCallback previewHelper;

	SurfaceView surfaceView;

	boolean previewing = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies preview size and orientation after rotation; this reads the static camera, so
		// the camera must already be open.
		previewHelper.configurePreview();
		surfaceView.forceLayout();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout1);

		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);

		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// The surface buffer is fixed at 200 by 200 pixels whatever the view's size, and the
		// system scales it to fit the view.
		surfaceView.getHolder().setFixedSize(200, 200);

		previewHelper = new CameraSurfaceCallback(this);

		surfaceView.getHolder().addCallback(previewHelper);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
