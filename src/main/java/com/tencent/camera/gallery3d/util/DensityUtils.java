package com.tencent.camera.gallery3d.util;

import android.content.Context;

/**
 * Converts dp to pixels at the density of the screen that init was given.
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
}
