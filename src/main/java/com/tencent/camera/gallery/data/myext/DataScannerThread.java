/*
 * Keeps a bucket cache database of picture folders in step with external storage by scanning on a
 * background thread. start opens the database and spawns a worker running workerRun; pause clears
 * the shared running flag, closes the database and joins the worker. workerRun picks one of three
 * paths: a full first build, a full resync when the stored marker code no longer matches the
 * marker file, or an incremental check of changed buckets. The "oldnode" preference holds the last
 * accepted marker code; a successful pass stores the current code, and a stopped or failed pass
 * writes 0 there so the next run takes the full resync path. refreshMediaFolder sends scan
 * requests to the media scanner for files in a folder that the media store lacks.
 */
package com.tencent.camera.gallery.data.myext;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.camera.ImageManager;
import com.tencent.camera.gallery.app.GalleryApp;
import com.tencent.common.LogUtil;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class DataScannerThread{
	private static final String TAG = "DataScannerThread";
	private Thread workerThread;
	/**
	 * Written by start and pause on the caller's thread and polled by the worker between steps, so
	 * a pause stops a scan at the next check.
	 */
	private volatile boolean running;
	
	/**
	 * Default marker file location; ensureInodeFile replaces it with a file in BucketCacheDB's
	 * cache directory when that directory is available.
	 */
	private String cachePath = "/mnt/sdcard/android/tencent_cache.dat";
	private ImageScanner imageScanner;
	private GalleryApp app;
	
	public DataScannerThread(GalleryApp galleryApp) {
		app = galleryApp;
		imageScanner = ImageScanner.getInstance(app.getAndroidContext());
	}
	
	/**
	 * The database is opened before the worker starts, because workerRun and its helpers use it
	 * right away.
	 */
	public void start() {
        running = true;
        imageScanner.getBucketCacheDB().open();
        JniUtil.setScanState(0);
        workerThread =  
                new Thread("Scanner Worker") { @Override public final void run() { workerRun(); }};
        workerThread.start();
    }
    
    /**
     * Blocks until the worker notices that running is false and returns; if the join is
     * interrupted, the thread reference is still dropped.
     */
    public void pause() {
        running = false;
        imageScanner.getBucketCacheDB().close();
        JniUtil.setScanState(1);
        if (workerThread != null) {
            try {
                workerThread.join();
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "join interrupted");
            }
             workerThread = null;
        }
    }
    
    public void workerRun() {
    	
    	try {
    		boolean isInodeChanged;
    		LogUtil.e(TAG, "begin path scan....");
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
			BucketCacheDB bucketCacheDB = imageScanner.getBucketCacheDB();
			boolean mounted = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			// With no storage mounted there is nothing to scan, so only the cached image buckets
			// are opened and the pass ends without touching the marker.
			if (!mounted) {
				bucketCacheDB.openImageBuckets();
				LogUtil.e(TAG, "end path scan MEDIA_MOUNTED = false");
				return;
			}
			
			bucketCacheDB.closeImgBuckets();
			
			// A required rebuild takes precedence over the marker check, and it builds from an
			// empty database.
			if (bucketCacheDB.isMustRebuildDb()) {
				LogUtil.e(TAG, "isMustRebuildDb...");
				ensureInodeFile();
				firstBuildBucketCache(imageScanner);
			} else {
				ensureInodeFile();
				SharedPreferences prefs = this.app.getAndroidContext().getSharedPreferences("Gallery_Config", 0);
				int oldInode = prefs.getInt("oldnode", 0);
				long lastScanTime = prefs.getLong("lastScanTime", 0L);
				int inode = JniUtil.getCode(this.cachePath);
				// The new code is stored before the resync runs, so a stopped resync has to undo
				// it with markScanUnfinished, or the next run would treat the cache as current.
				if (inode != oldInode) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("oldnode", inode);
					editor.commit();
					
					LogUtil.e(TAG, "isInodeChanged == true , oldinode = "+oldInode+" inode ="+inode);
					isInodeChanged = true;
				}else{
					isInodeChanged = false;
				}
				if (isInodeChanged) {
					LogUtil.e(TAG, "isInodeChanged...");
					bucketCacheDB.cleanData();
					rebuildInodeChanged(imageScanner);
					// Only a resync that ran to the end bumps the data version and sends the
					// bucket-db update broadcast; otherwise the marker is reset so the next run
					// repeats the resync.
					if (!this.running) {
						markScanUnfinished();
					} else {
						bucketCacheDB.updateDataVersion();
						LogUtil.e(TAG, "send: com.tencent.bucketdb.update");
						Intent mediaScan = new Intent("com.tencent.bucketdb.update");
						this.app.getAndroidContext().sendBroadcast(mediaScan);
					}
				} else {
					bucketCacheDB.cleanData();
					checkBucketChanged(imageScanner);
				}
			}
			bucketCacheDB.disConnect();
			LogUtil.e(TAG, "end path scan....");
    		
		} catch (Exception e) {
			// Any failure in a pass makes the next run resync fully, because it finds 0 instead of
			// the marker code.
			markScanUnfinished();
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the database file and builds it again from one scan of the external storage root,
	 * storing the scan's duration in milliseconds as lastScanTime. The marker is saved only if the
	 * insert succeeds, and the camera folder is then pushed to the media scanner.
	 */
	public void firstBuildBucketCache(ImageScanner imgScanner) {

		BucketCacheDB bucketCacheDB = imgScanner.getBucketCacheDB();
		LogUtil.e(TAG, "begin first getAlbumPathList....");
		bucketCacheDB.deleteDbFile();
		bucketCacheDB.cleanData();
		long beginTime = System.currentTimeMillis();
		ArrayList<ScanObjectInfo> imglist = imgScanner.getAlbumPathList();
		long endTime = System.currentTimeMillis();
		long time = endTime - beginTime;
		SharedPreferences prefs = this.app.getAndroidContext().getSharedPreferences("Gallery_Config", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("lastScanTime", time);
		editor.commit();
		// When stopped, the image buckets are still opened so readers have data, but nothing is
		// inserted and the marker is left as it is.
		if (!this.running) {
			bucketCacheDB.openImageBuckets();
			return;
		}
		if (bucketCacheDB.insertBuckets(imglist)) {
			saveInode();
		}
		bucketCacheDB.openImageBuckets();
		LogUtil.e(TAG, "end first getAlbumPathList....");
		if (this.running) {
			refreshMediaFolder("/sdcard/Camera");
		}
	}

	/**
	 * Opens the cached image buckets first, then runs a full storage scan and syncs the database
	 * to its result; the marker is saved only when the sync succeeds.
	 */
	public void rebuildInodeChanged(ImageScanner imgScanner) {

		BucketCacheDB bucketCacheDB = imgScanner.getBucketCacheDB();
		LogUtil.e(TAG, "begin loadBucketsimg....");
		bucketCacheDB.loadImgBuckets();
		LogUtil.e(TAG, "end loadBucketsimg....");
		bucketCacheDB.openImageBuckets();
		if (this.running) {
			LogUtil.e(TAG, "begin inodechanged getAlbumPathList....");
			long beginTime = System.currentTimeMillis();
			ArrayList<ScanObjectInfo> imglist = imgScanner.getAlbumPathList();
			long endTime = System.currentTimeMillis();
			long time = endTime - beginTime;
			SharedPreferences prefs = this.app.getAndroidContext()
					.getSharedPreferences("Gallery_Config", 0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("lastScanTime", time);
			editor.commit();
			if (this.running) {
				LogUtil.e(TAG, "end inodechanged getAlbumPathList....");
				if (bucketCacheDB.syncBuckets(imglist))
					saveInode();
				else {
					markScanUnfinished();
				}
				LogUtil.e(TAG, "end sync buckets....");
				if (!this.running) {
					markScanUnfinished();
					return;
				}
				refreshMediaFolder("/sdcard/Camera");
			}
		}
	}

	/**
	 * Incremental pass over the buckets that bucketCacheDB marks as changed: it finds new
	 * subfolders, flips buckets between the image and no-image lists by folder type, and pushes
	 * large folders to the media scanner. Each loop checks running and marks the scan unfinished
	 * before returning, so a stopped pass is redone in full next time.
	 */
	public void checkBucketChanged(ImageScanner imgScanner) {

		BucketCacheDB bucketCacheDB = imgScanner.getBucketCacheDB();
		LogUtil.e(TAG, "begin loadBucketsimg....");
		bucketCacheDB.loadImgBuckets();
		LogUtil.e(TAG, "end loadBucketsimg....");
		bucketCacheDB.openImageBuckets();
		if (this.running) {
			LogUtil.e(TAG, "begin loadBucketsNoimg....");
			bucketCacheDB.loadNoimgBuckets();
			if (this.running) {
				LogUtil.e(TAG, "end   loadBucketsNoimg....");
				ArrayList<ScanObjectInfo> piclist = new ArrayList<ScanObjectInfo>();
				ArrayList<ScanObjectInfo> img2noimg = new ArrayList<ScanObjectInfo>();
				ArrayList<ScanObjectInfo> noimg2img = new ArrayList<ScanObjectInfo>();
				ArrayList<ScanObjectInfo> newPathList = new ArrayList<ScanObjectInfo>();

				String bucketid;
				for (ScanObjectInfo psi : bucketCacheDB.mImgBucketsListChanged
						.values()) {
					if (!this.running) {
						markScanUnfinished();
						return;
					}
					LogUtil.e(TAG, "Pic folder Changed: " + psi.mFilePath);
					ArrayList<ScanObjectInfo> tmpList = JniUtil.getPicFolder(psi.mFilePath);
					if (tmpList != null) {
						for (ScanObjectInfo path : tmpList) {
							if (!this.running) {
								markScanUnfinished();
								return;
							}
							// Bucket ids are the decimal string of the lowercased path's hashCode,
							// the same id refreshMediaFolder queries in the media store; for "/A"
							// it is 47*31+97, so "1554".
							bucketid = String.valueOf(path.mFilePath
									.toLowerCase().hashCode());
							if ((!bucketCacheDB.mImgBucketsList
									.containsKey(bucketid))
									&& (!bucketCacheDB.mNoimgBucketsList
											.containsKey(bucketid))) {
								LogUtil.e(TAG, "folder new: " + path.mFilePath);
								newPathList.add(path);
							}
						}
					}
					psi.mModifyDate = JniUtil.getFileLastModTime(psi.mFilePath);
					psi.mType = JniUtil.getFolderType(psi.mFilePath);
					// A folder type of 0 means the bucket no longer counts as holding images.
					if (psi.mType == 0L) {
						LogUtil.e(TAG, "Changed to No Image: " + psi.mFilePath);
						img2noimg.add(psi);
					}
					
					// The count is taken with a limit of 1000. A folder at that limit, or the
					// camera bucket, has its marker saved and is handed to the media scanner at
					// once.
					int count = JniUtil.getFolderItemCount(psi.mFilePath, 1000);
					if ((count>=1000) || (String.valueOf(psi.mFilePath.toLowerCase().hashCode()).equals(ImageManager.CAMERA_IMAGE_BUCKET_ID))) {
						saveInode();
						this.refreshMediaFolder(psi.mFilePath);
					}

					piclist.add(psi);
				}

				// Saved between the two loops so the work done in the image loop counts even if
				// the no-image loop is stopped.
				saveInode();
				for (ScanObjectInfo psi : bucketCacheDB.mNoimgBucketsListChanged
						.values()) {
					if (!this.running) {
						markScanUnfinished();
						return;
					}
					LogUtil.e(TAG, "NoPic folder Changed2: " + psi.mFilePath);
					ArrayList<ScanObjectInfo> tmpList = JniUtil
							.getPicFolder(psi.mFilePath);
					if (tmpList != null) {
						for (ScanObjectInfo path : tmpList) {
							if (!this.running) {
								markScanUnfinished();
								return;
							}
							bucketid = String.valueOf(path.mFilePath
									.toLowerCase().hashCode());
							if ((!bucketCacheDB.mImgBucketsList
									.containsKey(bucketid))
									&& (!bucketCacheDB.mNoimgBucketsList
											.containsKey(bucketid))) {
								LogUtil.e(TAG, "folder new: " + path.mFilePath);
								newPathList.add(path);
							}
						}
					}
					psi.mModifyDate = JniUtil.getFileLastModTime(psi.mFilePath);
					psi.mType = JniUtil.getFolderType(psi.mFilePath);
					if (psi.mType > 0L) 
					{
						LogUtil.e(TAG, "Changed2 Image: " + psi.mFilePath);
						noimg2img.add(psi);
					}
					
					// Folders that carry a .nomedia file are never pushed to the media scanner,
					// however many items they hold.
					File noMediaFile = new File(psi.mFilePath + "/.nomedia");
					if (!noMediaFile.exists())
					{
						int count = JniUtil.getFolderItemCount(psi.mFilePath, 1000);
						if (count>=1000)
						{
							saveInode();
							this.refreshMediaFolder(psi.mFilePath);
						}
					}
					piclist.add(psi);
				}
				// Waits on the image buckets before any database writes; the writes then go in
				// this order: type flips, new folders, then all changed buckets.
				bucketCacheDB.waitImageBuckets();
				if (!this.running) {
					markScanUnfinished();
					return;
				}
				bucketCacheDB.updateImage2NoBuckets(img2noimg);
				bucketCacheDB.updateNo2ImageCacheBuckets(noimg2img);
				if (!bucketCacheDB.insertBuckets(newPathList)) {
					markScanUnfinished();
					return;
				}
				if (!this.running) {
					markScanUnfinished();
					return;
				}
				if (bucketCacheDB.updateBuckets(piclist)) {
					saveInode();
				} else {
					markScanUnfinished();
					return;
				}
				bucketCacheDB.disConnect();

				if (this.running) {
					// piclist holds every changed bucket, so the broadcast goes out whenever
					// either changed map had entries or a new folder was found.
					if ((newPathList.size() > 0) || (piclist.size() > 0)) {
						LogUtil.e(TAG, "send: com.tencent.bucketdb.update");
						bucketCacheDB.updateDataVersion();
						Intent mediaScan = new Intent("com.tencent.bucketdb.update");
						this.app.getAndroidContext().sendBroadcast(mediaScan);
					}
				}
				return;
			}
		}
	}

	/**
	 * Compares the files on disk in the folder with the media store entries
	 * and asks the media scanner to scan files it does not know yet.
	 */
	private void refreshMediaFolder(String folderPath) {
		ArrayList<ScanObjectInfo> sofiList = JniUtil.scanFolderPaths(folderPath, 0);		
		if ((sofiList == null) || (sofiList.size() <= 0))
		{
			return;
		}
		
		// Keys are lowercased path hashes, so the media store paths below match disk paths
		// regardless of letter case.
		HashMap<Integer, String> diskPathMap = new HashMap<Integer, String>();
		for (ScanObjectInfo sofi : sofiList) {
			if (!this.running)
				return;
			diskPathMap.put(sofi.mFilePath.toLowerCase().hashCode(), sofi.mFilePath);
		}
		
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] project = { MediaStore.Images.Media.DATA };
		String selection = " bucket_id = ? AND _data != ''";
		
		// The bucket id argument is built the same way as in checkBucketChanged, so the query
		// returns only the rows for this folder.
		Cursor cursor = this.app.getAndroidContext().getContentResolver().query(uri, project,
				selection, new String[] { String.valueOf(folderPath
						.toLowerCase().hashCode()) }, null);
		if (cursor == null) {
			LogUtil.w(TAG, "query fail");
			return;
		}
		try {
			
			String str;
			while (cursor.moveToNext()) {
				if (!this.running)
					return;
				str = cursor.getString(0);
				if (str == null) {
					continue;
				}

				// Each path known to the media store is removed from the map; store rows with no
				// file on disk are only logged.
				if (diskPathMap
						.containsKey(str.toLowerCase().hashCode())) {
					diskPathMap.remove(str
							.toLowerCase().hashCode());
				} else
					LogUtil.d(TAG, "find delete pic: " + str);
			}
			// What remains is on disk but not in the media store; zero-length files are logged and
			// not sent.
			for (Integer i : diskPathMap.keySet()) {
				if (!this.running)
					return;
				str = (String) diskPathMap.get(i);
				if (str == null) {
					continue;
				}
				File f = new File(str);
				if (f.length() > 0L) {
					Uri data = Uri.fromFile(f);
					Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", data);
					this.app.getAndroidContext().sendBroadcast(intent);
				}
				LogUtil.d(TAG, "find new pic: " + str + " size = " + f.length());
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * When it creates the marker file it stores the file's code as the baseline at once, so
	 * creating the file does not count as a change on the next comparison; a failed create is only
	 * printed.
	 */
	private void ensureInodeFile() {
		Context c = this.app.getAndroidContext();
		File sdDir = BucketCacheDB.getCacheDir(c);
		if (sdDir != null) {
			this.cachePath = sdDir.getAbsolutePath() + "/tencent_cache.dat";
		}
		SharedPreferences prefs = c.getSharedPreferences("Gallery_Config", 0);
		File DataFile = new File(this.cachePath);
		if (!DataFile.exists()) {
			try {
				DataFile.createNewFile();
				int inode = JniUtil.getCode(this.cachePath);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("oldnode", inode);
				editor.commit();
				LogUtil.e(TAG, "isInodeChanged == true , create inode file,inode = "+inode);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Same comparison as in workerRun: it stores the current code whenever it differs and returns
     * true in that case.
     */
    private boolean isInodeChanged() {
        boolean isChanged = false;
        ensureInodeFile();
        SharedPreferences prefs = this.app.getAndroidContext().getSharedPreferences("Gallery_Config", 0);
        int oldInode = prefs.getInt("oldnode", 0);
        long lastScanTime = prefs.getLong("lastScanTime", 0L);

        int inode = JniUtil.getCode(this.cachePath);
        if (inode != oldInode) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("oldnode", inode);
            editor.commit();
            isChanged = true;
			LogUtil.e(TAG, "isInodeChanged == true , oldinode = "+oldInode+" inode ="+inode);
        }
        return isChanged;
    }
	/**
	 * Takes the marker file's current code as the accepted state of the cache.
	 */
	private void saveInode() {
		ensureInodeFile();
		SharedPreferences prefs = this.app.getAndroidContext().getSharedPreferences("Gallery_Config", 0);

		int inode = JniUtil.getCode(this.cachePath);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("oldnode", inode);
		editor.commit();
	}

	/**
	 * Clears the stored code to 0 without logging anything.
	 */
	private void resetInode() {
		SharedPreferences prefs = this.app.getAndroidContext().getSharedPreferences("Gallery_Config", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("oldnode", 0);
		editor.commit();
	}

	private void markScanUnfinished() {
		SharedPreferences prefs = this.app.getAndroidContext().getSharedPreferences("Gallery_Config", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("oldnode", 0);
		editor.commit();

		LogUtil.e(TAG, "unfinish path scan....");
	}

}
