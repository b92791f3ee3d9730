/*
 * Process-wide access point to picture folder scanning and to the bucket cache database. The first
 * getInstance call creates the single instance with that call's context; later calls return the
 * same object whatever context they pass. Folder and file lists come from JniUtil calls on paths,
 * while bucket id to path lookups are delegated to BucketCacheDB. getMediaScannerBucketIds reads
 * the set of image bucket ids from the media store.
 */
package com.tencent.camera.gallery.data.myext;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.util.ArrayList;
import java.util.HashSet;

public class ImageScanner {
	private static final int FLAG_ZERO = 0;
	private static final int FLAG_ONE = 1;
	private static final int FLAG_TWO = 2;
	private static ImageScanner instance;
	private static final String TAG = "ImageScanner";
	private BucketCacheDB bucketCacheDB;
	public ArrayList<ScanObjectInfo> mCameraImageListRef;
	private static final String[] bucketProjection = {
			MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
	};
	/**
	 * The selection closes the parenthesis placed around the where clause and opens another one,
	 * so the query groups rows by the two projected columns and returns one row for each bucket
	 * that has a non-empty image.
	 */
	private static final String bucketSelection = " _size > 0 ) GROUP BY 1,(2";
	/**
	 * Orders the groups by the newest datetaken in each bucket.
	 */
	private static final String sortOrder = "MAX(datetaken) DESC";
	

	/**
	 * Returns an empty set when the query returns no cursor.
	 */
	public static HashSet<String> getMediaScannerBucketIds(Context context) {
		HashSet<String> result = new HashSet<String>();
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(uri, bucketProjection, bucketSelection, null, sortOrder);
		if (cursor != null) {
			readBucketIds(cursor, result);
		}
		return result;
	}

	private ImageScanner(Context context) {
		this.bucketCacheDB = BucketCacheDB.instance(context);
	}
	
	public BucketCacheDB getBucketCacheDB() {
		return this.bucketCacheDB;
	}

	public static ImageScanner getInstance(Context context) {
		if (instance == null) {
			instance = new ImageScanner(context);
		}
		return instance;
	}

	/**
	 * Scans from the external storage root, so its running time grows with the whole storage;
	 * DataScannerThread stores it as lastScanTime.
	 */
	public ArrayList<ScanObjectInfo> getAlbumPathList() {

		ArrayList<ScanObjectInfo> mAlbumPathListRef = null;
		mAlbumPathListRef = JniUtil.getPicFolder(Environment.getExternalStorageDirectory().getAbsolutePath());
		return mAlbumPathListRef;
	}

	/**
	 * Returns null for a null path, and otherwise the list JniUtil.scanFolder produced for that
	 * folder.
	 */
	public ArrayList<ScanObjectInfo> getImageObjList(String bucketPathStr) {
		ArrayList<ScanObjectInfo> arrayTemp;
		if (bucketPathStr == null) {
			return null;
		}
		
		arrayTemp = JniUtil.scanFolder(bucketPathStr,FLAG_ZERO);
		if (arrayTemp.size()>0)
		{
			ScanObjectInfo itemTmp = arrayTemp.get(0);
			ScanObjectInfo albumItem = null; 
			if (itemTmp != null){
				albumItem = new ScanObjectInfo();
				albumItem.mFilePath = itemTmp.mFilePath;
				long modifyTime = JniUtil.getFileLastModTime(bucketPathStr); 
				albumItem.mModifyDate = modifyTime;
			}
		}
		
		
		return arrayTemp;
	}

	public ArrayList<ScanObjectInfo> getImageObjList(int bucketId) {
		String bucketPathStr = getAlbumPath(bucketId);
		return getImageObjList(bucketPathStr);
	}

	/**
	 * Gives the path of the first entry the folder scan returns, or null when the scan is empty.
	 */
	public String getLatestImagePath(String key, ScanObjectInfo bucketInfo) {
		ArrayList<ScanObjectInfo> imglist = getImageObjList(bucketInfo.mFilePath);
		if (imglist != null && imglist.size() > 0) {
			ScanObjectInfo item = imglist.get(0);
			if (item != null) {
				return item.mFilePath;
			}
		}
		return null;
	}

	public String getLatestImagePath(String key, String bucketPathStr) {
		ArrayList<ScanObjectInfo> imglist = getImageObjList(bucketPathStr);
		if (imglist != null && imglist.size() > 0) {
			ScanObjectInfo item = imglist.get(0);
			if (item != null) {
				return item.mFilePath;
			}
		}
		return null;
	}

	public long getLastUpdateTime(int bucketId) {
		return this.bucketCacheDB.getLastUpdateTime(bucketId);
	}

	public String getAlbumPath(int bucketId) {
		return this.bucketCacheDB.getAlbumPath(bucketId);
	}

	/**
	 * Adds a separator only when the folder lacks one: a folder "/x/Camera" and id "a.jpg" give
	 * "/x/Camera/a.jpg", while "/x/Camera/" gives the same path. If the folder or the id is null,
	 * the object comes back without a path set.
	 */
	public ScanObjectInfo getObjectInfo(int bucketId, String objectId) {
		ScanObjectInfo objInfo = new ScanObjectInfo();
		String folder = getAlbumPath(bucketId);
		if ((folder != null) && (objectId != null)) {
			if ((folder.endsWith("/")) || (folder.endsWith("\\"))) {
				objInfo.mFilePath = (folder + objectId);
			} else {
				objInfo.mFilePath = (folder + "/" + objectId);
			}
		}
		return objInfo;
	}

	/**
	 * Collects column 0, the bucket id, from every row and closes the cursor even when reading
	 * fails.
	 */
	private static void readBucketIds(Cursor cursor,
			HashSet<String> result) {
		try {
			while (cursor.moveToNext()) {
				String tmpPath = null;
				tmpPath = cursor.getString(0);
				result.add(tmpPath);
			}
		} finally {
			cursor.close();
		}
	}
}
