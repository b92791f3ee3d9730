package com.tencent.camera.gallery3d.util;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Looper;

import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaItem2;

import java.io.IOException;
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

	public static float dpToPx(float dp) {
		return dp * sDensity;
	}

	public static float getDensity() {
		return sDensity;
	}

	/**
	 * Whether the item's picture is stored flipped, as its EXIF orientation tells; false for
	 * entries without a file or files without the tag.
	 */
	public static boolean isMirrored(MediaEntry entry) {
		String path = entry instanceof MediaItem2 ? ((MediaItem2) entry).getFilePath() : null;
		if (path == null) {
			return false;
		}
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
				case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				case ExifInterface.ORIENTATION_TRANSPOSE:
				case ExifInterface.ORIENTATION_TRANSVERSE:
					return true;
				default:
					return false;
			}
		} catch (IOException e) {
			return false;
		}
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
