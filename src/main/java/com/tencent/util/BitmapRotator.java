package com.tencent.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes photos at a bounded size and turns them upright.
 */
public class BitmapRotator {
	private final Context context;

	public BitmapRotator(Context context) {
		this.context = context;
	}

	/**
	 * Reads the photo at uri and decodes it as decodeBitmap(byte[], ...) does, turned upright by
	 * its EXIF orientation. Returns null when it cannot be read or decoded.
	 */
	public Bitmap decodeBitmap(Uri uri, int width, int height) {
		byte[] data;
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				data = out.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException | SecurityException e) {
			return null;
		}
		int rotation = 0;
		try {
			switch (new ExifInterface(new ByteArrayInputStream(data)).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			// no readable EXIF: taken as upright
		}
		return decodeBitmap(data, width, height, rotation);
	}

	/**
	 * The photo at uri is back as it was before an edit that was given up: those watching it
	 * (the gallery) are told to show it again.
	 */
	public static void restore(ContentResolver resolver, Uri uri) {
		resolver.notifyChange(uri, null);
	}

	/**
	 * Decodes encoded image data at the largest power-of-two reduction that still leaves it at
	 * least width x height (or whole, when smaller), then rotates it by rotation degrees
	 * clockwise. Returns null when the data cannot be decoded.
	 */
	public static Bitmap decodeBitmap(byte[] data, int width, int height, int rotation) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap == null || rotation % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}
}
