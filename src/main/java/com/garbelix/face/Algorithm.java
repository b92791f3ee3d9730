/*
 * Declares the entry points of the native image_filter_jni library: face flash and mask setup,
 * skin smoothing, face slimming and eye enlarging between bitmaps, and named timers.
 */
package com.garbelix.face;

import android.graphics.Bitmap;

/**
 * 算法
 */
public class Algorithm {
	static {
		// Runs once when the class loads, so the library is present before any native method here
		// is called.
		System.loadLibrary("image_filter_jni");
	}

	public static native void nativeFaceFlash(Bitmap bitmap, int perPixel);

	public static native void nativeSetMask(byte[] src, int width, int height, int pixelSize);

	public static native void nativeSetFaceFlash(byte[] src);


	public static native void nativeSmoothSkin(Bitmap src, Bitmap dest, MRect faceRect, MRect boundsRect, double val1, double val2);

	public static native void nativeSlimFace(Bitmap src, Bitmap dest, MRect faceRect, double degree);

	public static native void nativeEnlargeEye(Bitmap src, Bitmap dest, MRect faceRect, double degree);

	
	public static native void nativePrintTime();

	public static native void nativeClear();

	public static native void nativeStartTimer(String name);

	public static native void nativePauseTimer(String name);

}
