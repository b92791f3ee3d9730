package com.tencent.camera;

/**
 * The app's rendering and display settings, one instance for the whole app. The filters render
 * in GLSL on a device that supports it, each chain led by the pass-through shader; scrolling uses
 * OverScroller (the manifest's minimum SDK has it), and the screen density is taken as reported.
 */
public class CameraConfig {

	private static final CameraConfig instance = new CameraConfig();

	public static CameraConfig getInstance() {
		return instance;
	}

	public boolean isGlslEnabled() {
		return true;
	}

	public boolean isShaderNoneEnabled() {
		return true;
	}

	public boolean isSupported() {
		return true;
	}

	public boolean isLegacyMode() {
		return false;
	}

	public boolean forceMdpi() {
		return false;
	}
}
