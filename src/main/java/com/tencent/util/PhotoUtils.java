/*
 * Helpers for camera output. saveBitmap writes a bitmap as a full-quality JPEG into DCIM/Camera,
 * with a file name built from a timestamp, then registers it with MediaStore through insertImage
 * and returns the content Uri, or null when creating, writing or inserting fails.
 * getRealPathFromUri maps a content Uri back to a file path, which copyUriToClipboard puts on the
 * clipboard. Other methods handle point distance, dip-to-pixel conversion, a free-space check,
 * creating the camera directory and finding a recent task's package.
 */
package com.tencent.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.ClipboardManager;

import com.tencent.camera.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 照片工具类
 * 
 */
public class PhotoUtils {

	/**
	 * Euclidean distance between two points; (0,0) to (3,4) gives 5.
	 */
	public static float distance(Point one, Point another) {
		return (float) Math.sqrt(((one.x - another.x) * (one.x - another.x))
				+ ((one.y - another.y) * (one.y - another.y)));
	}

	public static int dipToPx(Context context, float dip) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 3 dip at
		// density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
		return (int) (dip * scale + .5f);
	}

	public static Uri saveBitmap(Context context, Bitmap bitmap, long date) {
		File saveFile = new File(getCameraDir() + "/"
				+ ImageFileNamer.formatFileName(date) + ".jpg");
		// An existing file with the same name is deleted so that createNewFile can succeed; if it
		// still returns false, the method returns null.
		if (saveFile.exists()) {
			saveFile.delete();
		}

		FileOutputStream stream = null;
		try {
			if (saveFile.createNewFile()) {
				stream = new FileOutputStream(saveFile);
				// Quality 100 is the JPEG maximum; the stream is flushed before the finally block
				// closes it.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				stream.flush();
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early returns of null.
			IoUtils.closeQuietly(stream);
		}

		// Registration happens after the stream is closed, so the size insertImage reads from the
		// file covers the full write.
		return insertImage(context, saveFile);
	}

	public static Uri insertImage(Context context, File savedFile) {
		final long dateTaken = System.currentTimeMillis();
		// DATE_TAKEN is stored in milliseconds, while DATE_MODIFIED and DATE_ADDED are in seconds,
		// hence the two values.
		final long secondsDateTaken = System.currentTimeMillis() / 1000;
		double lat = 0;
		double lng = 0;

		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(ImageColumns.TITLE, savedFile.getName());
		values.put(ImageColumns.DISPLAY_NAME, savedFile.getName());
		values.put(ImageColumns.MIME_TYPE, "image/jpeg");
		values.put(ImageColumns.DATE_TAKEN, dateTaken);
		values.put(ImageColumns.DATE_MODIFIED, secondsDateTaken);
		values.put(ImageColumns.DATE_ADDED, secondsDateTaken);
		values.put(ImageColumns.ORIENTATION, 0);
		values.put(ImageColumns.DATA, savedFile.getAbsolutePath());
		values.put(ImageColumns.SIZE, savedFile.length());

		// lat and lng are fixed at 0, so the location columns are never written.
		if ((lat != 0) || (lng != 0)) {
			values.put(ImageColumns.LATITUDE, lat);
			values.put(ImageColumns.LONGITUDE, lng);
		}

		Uri uri = null;
		try {
			// An insertion error is printed and leaves the returned Uri null.
			uri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return uri;
	}

	public static String getCameraDir() {
		File dcim = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// Only builds the path; the directory is created by ensureCameraDir.
		return dcim.toString() + "/Camera";
	}

	public static String getRecentTaskPackage(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Checks up to five recent tasks, skipping unavailable ones, and returns the first package
		// name that differs from the camera's own package, ignoring case; returns null if none
		// does.
		List<RecentTaskInfo> taskInfoList = manager.getRecentTasks(5,
				ActivityManager.RECENT_IGNORE_UNAVAILABLE);

		for (RecentTaskInfo info : taskInfoList) {
			ComponentName name = info.baseIntent.getComponent();
			String packageName = name.getPackageName();
			if (packageName != null
					&& !packageName.equalsIgnoreCase("com.tencent.qqcamera")) {
				return packageName;
			}
		}
		return null;
	}

	public static String getRealPathFromUri(Context context, Uri contentUri) {
		if (context == null || contentUri == null) {
			return null;
		}
		Cursor cursor = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		try {
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			// Only the first row is read; an empty result, a missing DATA column (index -1) or any
			// query exception all lead to null. The cursor is closed in every case.
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (columnIndex != -1) {
					return cursor.getString(columnIndex);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private static String[] chatPackages = { "com.tencent.mobileqq",
			"com.tencent.mm", "com.tencent.qq" };

	public static boolean hasEnoughSpace(int pixelsCount) {
		// Requires more than 512000 bytes beyond pixelsCount; for example, pixelsCount 1000000
		// needs over 1512000 available bytes.
		return StorageInfo.getAvailableBytes() > 512000 + pixelsCount;
	}

	public static void ensureCameraDir() {
		File dir = new File(getCameraDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	@SuppressWarnings("deprecation")
	public static void copyUriToClipboard(Context context, Uri uri) {
		// A null path from getRealPathFromUri is passed on to setText unchanged.
		String path = getRealPathFromUri(context, uri);
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(path);
	}
}
