package com.tencent.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the external storage, where photos are saved.
 */
public class StorageInfo {

	private StorageInfo() {
	}

	/**
	 * Bytes free to the app on the external storage; 0 when it is not mounted or can't be read.
	 */
	public static long getAvailableBytes() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return stat.getAvailableBytes();
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}
}
