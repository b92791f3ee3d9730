package com.valtetor.filter;

/**
 * The filters' CPU algorithms, in the filter SDK's native library that GLSLRender loads as well.
 * FilterManager initialises and releases it; the filters pass their input and output images.
 */
public class FilterAlgorithm {

	static {
		System.loadLibrary("image_filter_sdk");
	}

	public static native void nativeInitialize();

	public static native void nativeUnInitialize();

	public static native void nativeLENS(QImage in, QImage out);

	/**
	 * mode is 1 for the preview and 2 for the full photo (PaintFilter).
	 */
	public static native void nativeFilterPaint(QImage in, QImage out, int mode);

	/**
	 * curve holds 256 RGB triples (BeautyFilter's gradient row); radius is the smoothing radius.
	 */
	public static native void nativeFilterBeautiful(QImage in, QImage out, byte[] curve, int radius);
}
