package com.tencent.camera.gallery3d.util;

import android.content.Context;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

/**
 * Converts dp to pixels at the density of the screen that init was given, and holds the small
 * helpers the gallery's data classes share.
 */
public class DensityUtils {

	private static float sDensity = 1f;

	private DensityUtils() {
	}

	public static void init(Context context) {
		sDensity = context.getResources().getDisplayMetrics().density;
	}

	public static int dpToPx(int dp) {
		return Math.round(dp * sDensity);
	}

	/**
	 * Throws when called on the main thread: the caller does disk or database work, or waits.
	 */
	public static void checkThread() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("must not run on the main thread");
		}
	}

	public static byte[] getBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
