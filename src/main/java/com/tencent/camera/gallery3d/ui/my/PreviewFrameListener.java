/*
 * Preview frame callback that ignores every frame; it keeps its creating CameraSurfaceCallback but
 * never uses it.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.hardware.Camera;

class PreviewFrameListener implements Camera.PreviewCallback {

	@Override
	public void onPreviewFrame(byte data[], Camera camera) {
		
	}

	PreviewFrameListener(CameraSurfaceCallback cameraSurfaceCallback) {
		owner = cameraSurfaceCallback;
	}

	final CameraSurfaceCallback owner;
}
