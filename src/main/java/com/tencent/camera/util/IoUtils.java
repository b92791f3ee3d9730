/*
 * Closes a Closeable by handing it on to DisplayUtils.closeQuietly.
 */
package com.tencent.camera.util;

import com.tencent.util.DisplayUtils;

import java.io.Closeable;

public class IoUtils {

	private IoUtils() {
	}

	public static void closeQuietly(Closeable obj) {
		DisplayUtils.closeQuietly(obj);
	}
}
