/*
 * Logging entry points that take a tag object and a message but discard both; every method returns
 * 0 and writes nothing.
 */
package com.tencent.util;

public class Logger {	
	public static int logDebug(Object objLog, String text) {
		return 0;
	}

	public static int logTrace(Object objLog, String text) {
		return 0;
	}

	public static int logVerbose(Object objLog, String text) {
		return 0;
	}

	public static int logInfo(Object objLog, String text) {
		return 0;
	}

	public static int logWarn(Object objLog, String text) {
		return 0;
	}

	public static int logError(Object objLog, String text, Throwable tr) {
		return 0;
	}
}
