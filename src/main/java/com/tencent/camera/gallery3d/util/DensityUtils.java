package com.tencent.camera.gallery3d.util;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Looper;

import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaItem2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Converts dp to pixels at the density of the screen that init was given, and holds the small
 * helpers the gallery's data classes share.
 */
public class DensityUtils {

	private static float sDensity = 1f;
	/**
	 * How far the eye stands from the screen, in dp, for pages drawn nearer or farther.
	 */
	private static final float EYE_DISTANCE = 600f;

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

	/**
	 * A 4x4 matrix (column-major) that shows the content depth px farther away, as the eye sees
	 * it from over (x, y): scaled about that point by eye / (eye + depth).
	 */
	public static void setupMatrix(float[] m, int x, int y, float depth) {
		float eye = dpToPx(EYE_DISTANCE);
		float scale = eye / (eye + depth);
		Arrays.fill(m, 0);
		m[0] = scale;
		m[5] = scale;
		m[10] = 1;
		m[12] = x * (1 - scale);
		m[13] = y * (1 - scale);
		m[15] = 1;
	}

	/**
	 * As setupMatrix, for an eye moved z px towards the content.
	 */
	public static void setViewPointMatrix(float[] m, int x, int y, float z) {
		setupMatrix(m, x, y, -z);
	}

	public static byte[] getBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
