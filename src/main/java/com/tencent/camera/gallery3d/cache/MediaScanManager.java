/*
 * Lazily created single instance that wraps the BucketCacheDb and the native folder scanner.
 * Bucket ids are resolved to paths and modify dates through the database, and JniUtil scans
 * folders and finds picture folders from the external storage root. DataScanner reaches the
 * database through getDatabase.
 */
package com.tencent.camera.gallery3d.cache;

import android.content.Context;

import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.util.ArrayList;

public class MediaScanManager {
	private static MediaScanManager instance;
	private static final String[] BUCKET_COLUMNS = new String[] { "bucket_id", "bucket_display_name" };
	private BucketCacheDb database;

	public ArrayList albums;

	private MediaScanManager(Context context) {
		this.database = BucketCacheDb.getInstance(context);
	}

	/**
	 * The first caller's context builds the instance; later contexts are ignored.
	 */
	public static MediaScanManager getInstance(Context context) {
		if (instance == null) {
			instance = new MediaScanManager(context);
		}
		return instance;
	}

	public long getBucketLastModified(int bucketId) {
		return this.database.getModifyDate(bucketId);
	}

	public BucketCacheDb getDatabase() {
		return this.database;
	}

	public ScanObjectInfo buildFileInfo(int bucketId, String filePath) {
		ScanObjectInfo fileInfo = new ScanObjectInfo();
		String bucketPath = this.getBucketPath(bucketId);
		// With an unknown bucket or a null file name the returned info has no path set.
		if (bucketPath != null && filePath != null) {
			// Adds a separator only when the bucket path lacks one, so "/sdcard/DCIM" and "a.jpg"
			// give "/sdcard/DCIM/a.jpg" and a trailing slash is not doubled.
			if (!bucketPath.endsWith("/") && !bucketPath.endsWith("\\")) {
				fileInfo.mFilePath = bucketPath + "/" + filePath;
			} else {
				fileInfo.mFilePath = bucketPath + filePath;
			}
		}
		return fileInfo;
	}

	/**
	 * Returns the path of the first entry the native scan of filePath reports, or null when the
	 * scan finds nothing.
	 */
	public String findFirstFilePath(String path, String filePath) {
		ArrayList lists = this.scanFolderInfos(filePath);
		if (lists != null && lists.size() > 0) {
			ScanObjectInfo temp = (ScanObjectInfo) lists.get(0);
			if (temp != null) {
				return temp.mFilePath;
			}
		}
		return null;
	}

	/**
	 * Returns the list from JniUtil.scanFolder as it is; a null folder returns null without
	 * scanning.
	 */
	public ArrayList scanFolderInfos(String infos) {
		ArrayList temp = null;
		if (infos == null) {
			return null;
		}
		temp = JniUtil.scanFolder(infos, 0);
		if (temp.size() > 0) {
			ScanObjectInfo scanObjectInfo = (ScanObjectInfo) temp.get(0);
			if (scanObjectInfo != null) {
				ScanObjectInfo scanFolderInfos = new ScanObjectInfo();
				scanFolderInfos.mFilePath = scanObjectInfo.mFilePath;
				long lastModTime = JniUtil.getFileLastModTime(infos);
				scanFolderInfos.mModifyDate = lastModTime;
			}
		}
		return temp;
	}

	public String getBucketPath(int bucketId) {
		return this.database.getFilePath(bucketId);
	}

	public ArrayList getPicFolders() {
		// Picture folders are searched from the root of external storage.
		return JniUtil.getPicFolder(android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
	}

}
