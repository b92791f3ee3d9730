/*
 * Static wrappers over android.util.Log for verbose, debug, info, warning and error messages, with
 * and without a Throwable. Each returns the int that Log returns, the number of bytes written.
 */
package com.tencent.camera.gallery3d.ui;

import android.util.Log;

public class LogUtils {
	
	public static int logVerbose(String tag, String msg) {
		return Log.v(tag, msg);
	}

	public static int logWarningWithThrowable(String tag, String msg, Throwable tr) {
		return Log.w(tag, msg, tr);
	}

	public static int logDebug(String tag, String msg) {
		return Log.d(tag, msg);
	}

	public static int logErrorWithThrowable(String tag, String msg, Throwable tr) {
		return Log.e(tag, msg, tr);
	}

	public static int logInfo(String tag, String msg) {
		return Log.i(tag, msg);
	}

	public static int logWarning(String tag, String msg) {
		return Log.w(tag, msg);
	}
	public static int logError(String tag, String msg) {
		return Log.e(tag, msg);
	}
}
