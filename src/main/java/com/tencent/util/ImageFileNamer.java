package com.tencent.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names a saved photo after the time it was taken, e.g. IMG_20121216_181124.
 */
public class ImageFileNamer {

	private static final String FORMAT = "'IMG'_yyyyMMdd_HHmmss";

	private ImageFileNamer() {
	}

	public static String formatFileName(long dateTaken) {
		return new SimpleDateFormat(FORMAT, Locale.US).format(new Date(dateTaken));
	}
}
