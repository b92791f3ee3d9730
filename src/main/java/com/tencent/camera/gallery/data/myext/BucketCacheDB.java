/*
 * Keeps a cache of scanned folders ("buckets") in a SQLite table of path, modified time, type and
 * thumbnail, and mirrors it in memory as maps split by type: type 1 marks folders with images and
 * 0 marks folders without. Callers check isMustRebuildDb, then either load the maps from the table
 * or write a fresh scan with syncBuckets or insertBuckets, and call openImageBuckets so that
 * getImgBucketList, which blocks until then, can return. Every map is keyed by the decimal string
 * of the lowercased path's hashCode, which is also the id that getAlbumPath and getLastUpdateTime
 * take. The mEnabled flag, cleared by close, makes every long loop stop early, leaving maps and
 * table partly filled. updateChangs rescans one image folder on a background thread and asks the
 * media scanner to add the files it finds new.
 */
package com.tencent.camera.gallery.data.myext;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.camera.ImageManager;
import com.tencent.camera.gallery.data.ClusterAlbumSetForTime;
import com.tencent.camera.gallery.data.MediaItem;
import com.tencent.camera.gallery.data.MediaSet;
import com.tencent.common.LogUtil;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BucketCacheDB{
	private static BucketCacheDB sInstance;
	/**
	 * Fallback database location, kept only when getCacheDir returns null.
	 */
	private String mDbPath = "/mnt/sdcard/android/data/tencent_db.dat";
	private SQLiteDatabase database;
	/**
	 * Gate for getImgBucketList: it starts closed, so readers block until openImageBuckets is
	 * called, and closeImgBuckets makes later readers block again.
	 */
	private ConditionVariable mImgBucketsReady = new ConditionVariable();
	private volatile boolean mEnabled = true;
	public HashMap<String, ScanObjectInfo> mImgBucketsList = new HashMap<String, ScanObjectInfo>();
	public HashMap<String, ScanObjectInfo> mNoimgBucketsList = new HashMap<String, ScanObjectInfo>();
	/**
	 * The two Changed maps hold buckets whose stored modified time no longer matches the folder on
	 * disk; only the load methods fill them, and the load methods or cleanData clear them.
	 */
	public HashMap<String, ScanObjectInfo> mNoimgBucketsListChanged = new HashMap<String, ScanObjectInfo>();
	public HashMap<String, ScanObjectInfo> mImgBucketsListChanged = new HashMap<String, ScanObjectInfo>();
	
	private static final int PATH_COLUMN_INDEX =	0;
	private static final int MODIFIED_COLUMN_INDEX = 1;
	private static final int TYPE_COLUMN_INDEX = 2;
	private static final int THUMB_COLUMN_INDEX = 3;
	private static final String ORDER_BY_MODIFIED_DESC = "modified DESC";
	private static String TAG = "BucketCacheDB";
	private static final String[] PROJECTION_COLUMNS = new String[] {  //与上面的列索引常量一一对应
        "path",
        "modified",
        "type",
        "thumb"};
	
	public static final String BucketDBActionUpdate = "com.tencent.bucketdb.update";
	/**
	 * Version stamp from MediaSet's shared counter; updateDataVersion takes a fresh number so
	 * anything comparing versions sees the cache as changed.
	 */
	private long mDataVersion;
	public long getDataVersion()
    {
    	return mDataVersion;
    }
    
    public void updateDataVersion()
    {
    	mDataVersion = MediaSet.nextVersionNumber();
    }
	
	private BucketCacheDB(Context context)
	{
		File cacheDir = getCacheDir(context);
		if (cacheDir != null)
			mDbPath = new StringBuilder(String.valueOf(cacheDir.getAbsolutePath())).append("/tencent_db.dat").toString();
		mDataVersion = MediaSet.nextVersionNumber();
	}
	
	/**
	 * Lazy singleton; the Context passed on the first call fixes the database path, and Contexts
	 * passed later are ignored.
	 */
	public static BucketCacheDB instance(Context context)
	{
		if (sInstance == null)
		{
			sInstance = new BucketCacheDB(context);
		}
		return sInstance;
	}
	
	/**
	 * Prefers the app's external cache directory; when that is null it falls back to tencent/data
	 * under external storage, creating it if needed, and returns null when the computed free byte
	 * count is at or below -2147483648.
	 */
	public static File getCacheDir(Context paramContext)
	{
		File file = paramContext.getExternalCacheDir();
		if (file == null)
		{
			File localFile3 = Environment.getExternalStorageDirectory();
			String str = new StringBuilder(String.valueOf(localFile3.getAbsolutePath())).append("/tencent/data").toString();
			StatFs localStatFs = new StatFs(localFile3.getPath());
			// Casting before multiplying keeps the product out of int range limits, e.g. 4096-byte
			// blocks times 1,000,000 blocks gives 4,096,000,000, which an int cannot hold.
			long length = (long) localStatFs.getBlockSize() * localStatFs.getAvailableBlocks();
			if (length <= -2147483648L)
				return file;
			file = new File(str);
			if (!file.exists())
				file.mkdirs();
		}
		return file;
	}
	
	/**
	 * open and close only toggle mEnabled to let loops run or stop; they never touch the
	 * connection, which disConnect closes.
	 */
	public void open()
	{
		mEnabled = true;
	}
	
	public void close()
	{
		mEnabled = false;
	}
	
	/**
	 * Opens lazily and reopens after disConnect or syncBuckets; the CREATE IF NOT EXISTS gives a
	 * new or emptied file the table before any query runs.
	 */
	private void openDatabase(){
		if (database==null || !database.isOpen()) {
			database = SQLiteDatabase.openOrCreateDatabase(mDbPath, null);
			database.execSQL("CREATE TABLE IF NOT EXISTS tencent_buckets (path TEXT PRIMARY KEY," +
					"modified INTEGER," +
					"type INTEGER," +
					"thumb TEXT);");
		}
	}
	
	public void closeImgBuckets(){
		mImgBucketsReady.close();
	}
	
	public void openImageBuckets(){
		mImgBucketsReady.open();
	}
	
	public void waitImageBuckets(){
		mImgBucketsReady.block();
	}
	
	/**
	 * True when the file is missing or the table has no rows; an existing file without the table
	 * also ends as true, because openDatabase creates it empty.
	 */
	public boolean isMustRebuildDb(){
		boolean queryFlag = false;
		File tempfile = new File(mDbPath);
		if(!tempfile.exists()){
			queryFlag = true;
			android.util.Log.e("BucketCacheDB", "isMustRebuildDb == true, db no exist");
		}
		else {
			openDatabase();
			Cursor cursor = database.query("tencent_buckets", PROJECTION_COLUMNS, null, null, null, null, ORDER_BY_MODIFIED_DESC);
			if (cursor != null) {
				int count = cursor.getCount();
				if(count == 0){
					queryFlag = true;
					android.util.Log.e("BucketCacheDB", "isMustRebuildDb == true");
				}
				cursor.close();
			}
		}
		return queryFlag;
	}
	
	/**
	 * Replaces the image map and its Changed map with the rows of type 1.
	 */
	public void loadImgBuckets(){
		openDatabase();
		Cursor cursor = database.query("tencent_buckets", PROJECTION_COLUMNS, " type=1 ", null, null, null, ORDER_BY_MODIFIED_DESC); 
		if (cursor != null) {
			mImgBucketsList.clear();
			mImgBucketsListChanged.clear();
			try {
				// Stops at the first row after close() is called, leaving the maps partly loaded.
				while(cursor.moveToNext() && mEnabled){
					String path = cursor.getString(PATH_COLUMN_INDEX);
					int modified_date = cursor.getInt(MODIFIED_COLUMN_INDEX);
					String thumb = cursor.getString(THUMB_COLUMN_INDEX);
					ScanObjectInfo obinfo = new ScanObjectInfo();
					obinfo.mFilePath = path;
					obinfo.mModifyDate = modified_date;
					obinfo.mThumbPath = thumb;
					obinfo.mType = cursor.getInt(TYPE_COLUMN_INDEX);
					long fileModifyDate = JniUtil.getFileLastModTime(obinfo.mFilePath);
					// E.g. a stored time of 1000 against a disk time of 1200 marks the bucket
					// changed (action 2) and keeps it in the main map; a disk time of 0 switches
					// the same object to action 1 and leaves it out of the main map, while the
					// Changed map still holds it.
					if(fileModifyDate != obinfo.mModifyDate){
						obinfo.mWantActionType = 2;
						mImgBucketsListChanged.put(String.valueOf(path.toLowerCase().hashCode()), obinfo);
						//可能文件夹已经被删除
						if(fileModifyDate == 0){
							obinfo.mWantActionType = 1;
							continue;
						}
					}
					mImgBucketsList.put(String.valueOf(path.toLowerCase().hashCode()), obinfo);
				}
			}finally{
				cursor.close();
			}
		}
	}
	
	/**
	 * Like loadImgBuckets, but changed folders stay in the main map and get no action type, and
	 * mThumbPath is not set because the thumb column is not read.
	 */
	public void loadNoimgBuckets(){
		openDatabase();
		Cursor cursor = database.query("tencent_buckets", PROJECTION_COLUMNS, " type=0 ", null, null, null, ORDER_BY_MODIFIED_DESC); 
		if (cursor != null) {
			mNoimgBucketsList.clear();
			mNoimgBucketsListChanged.clear();
			try {
				while(cursor.moveToNext() && mEnabled){
					String path = cursor.getString(PATH_COLUMN_INDEX);
					int modified_date = cursor.getInt(MODIFIED_COLUMN_INDEX);
					ScanObjectInfo obinfo = new ScanObjectInfo();
					obinfo.mFilePath = path;
					obinfo.mModifyDate = modified_date;
					obinfo.mType = 0;
					long fileModifyDate = JniUtil.getFileLastModTime(obinfo.mFilePath);
					if(fileModifyDate != obinfo.mModifyDate){
						mNoimgBucketsListChanged.put(String.valueOf(path.toLowerCase().hashCode()), obinfo);
					}
					mNoimgBucketsList.put(String.valueOf(path.toLowerCase().hashCode()), obinfo);
				}
			}finally{
				cursor.close();
			}
		}
	}
	
	/**
	 * Blocks the calling thread until openImageBuckets has been called, then returns the live map
	 * itself.
	 */
	public  HashMap<String, ScanObjectInfo> getImgBucketList(){
		android.util.Log.e(TAG, "getImgBucketList begin");
		waitImageBuckets();
		android.util.Log.e(TAG, "getImgBucketList end");
		return this.mImgBucketsList;
	}
	
	public HashMap<String, ScanObjectInfo> getNoimgBucketList(){
		return mNoimgBucketsList;
	}
	
	/**
	 * Only rewrites an existing row and never inserts; in memory, only a type 1 call refreshes the
	 * cached image bucket's time and thumbnail, and other types change just the table.
	 */
	public void updateBucket(final String path ,final long type, final long modifydate,final String thumbpath){
		openDatabase();
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("thumb", thumbpath);
		localContentValues.put("modified", Long.valueOf(modifydate));
		localContentValues.put("type", Long.valueOf(type));
		String str = "path=?";
		database.update("tencent_buckets", localContentValues, str, new String[] { path });
		
		if(type == 1){
			ScanObjectInfo obinfo = mImgBucketsList.get(String.valueOf(path.toLowerCase().hashCode()));
			if(obinfo != null){
				obinfo.mModifyDate = modifydate;
				obinfo.mThumbPath = thumbpath;
			}
		}
	}
	
	/**
	 * Unlike updateBucket, also sets the type on the cached image bucket and, when the new type is
	 * 0, moves it to the no-image map; a bucket not in the image map changes only in the table.
	 */
	public void updateImageBucket(final String path ,final long type, final long modifydate,final String thumbpath){
		openDatabase();
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("thumb", thumbpath);
		localContentValues.put("modified", Long.valueOf(modifydate));
		localContentValues.put("type", Long.valueOf(type));
		String str = "path=?";
		database.update("tencent_buckets", localContentValues, str, new String[] { path });
		String hashCodeStr = String.valueOf(path.toLowerCase().hashCode());
		ScanObjectInfo obinfo = mImgBucketsList.get(hashCodeStr);
		if(obinfo != null){
			obinfo.mModifyDate = modifydate;
			obinfo.mThumbPath = thumbpath;
			obinfo.mType = type;
			if(type == 0){
				mImgBucketsList.remove(hashCodeStr);
				mNoimgBucketsList.put(hashCodeStr, obinfo);
			}
		}
	}
	
	/**
	 * Writes each bucket's time, type and thumbnail to its existing row in one transaction.
	 * Returns false if close() interrupted the loop; rows written before that are still committed,
	 * because the transaction is marked successful either way.
	 */
	public boolean updateBuckets(ArrayList<ScanObjectInfo> buckets){
		if(buckets == null || buckets.size() == 0)
			return true;
		boolean needStop = true;
		openDatabase();
		database.beginTransaction();
		ContentValues localContentValues = new ContentValues();
	    for(ScanObjectInfo obinfo : buckets){
	    	if(!mEnabled){
	    		needStop = false;
	    		break;
	    	}
	    	localContentValues.clear();
	    	localContentValues.put("modified", Long.valueOf(obinfo.mModifyDate));
			localContentValues.put("type", Long.valueOf(obinfo.mType));
			localContentValues.put("thumb", obinfo.mThumbPath);
			String str = "path=?";
			database.update("tencent_buckets", localContentValues, str, new String[] { obinfo.mFilePath });
	    }
	    database.setTransactionSuccessful();
	    database.endTransaction();
		return needStop;
	}
	
	/**
	 * Memory-only: moves each type 0 bucket from the image map to the no-image map without
	 * touching the table, skipping null entries, and returns false as soon as close() is seen,
	 * leaving later entries unmoved.
	 */
	public boolean updateImage2NoBuckets(ArrayList<ScanObjectInfo> buckets){
		if(buckets == null || buckets.size() == 0)
			return true;
		boolean needStop = true;
	    for(ScanObjectInfo obinfo : buckets){
	    	if(!mEnabled){
	    		needStop = false;
	    		return needStop;
	    	}
	    	if(obinfo != null){
	    		if(obinfo.mType == 0){
	    			String hashCodeStr = String.valueOf(obinfo.mFilePath.toLowerCase().hashCode());
	    			mImgBucketsList.remove(hashCodeStr);
	    			mNoimgBucketsList.put(hashCodeStr, obinfo);
	    		}
	    	}
	    }
		return needStop;
	}
	
	/**
	 * Mirror of updateImage2NoBuckets for buckets that are now type 1, moving them into the image
	 * map.
	 */
	public boolean updateNo2ImageCacheBuckets(ArrayList<ScanObjectInfo> buckets){
		if(buckets == null || buckets.size() == 0)
			return true;
		boolean needStop = true;
	    for(ScanObjectInfo obinfo : buckets){
	    	if(!mEnabled){
	    		needStop = false;
	    		return needStop;
	    	}
	    	if(obinfo != null){
	    		if(obinfo.mType == 1){
	    			String hashCodeStr = String.valueOf(obinfo.mFilePath.toLowerCase().hashCode());
	    			mNoimgBucketsList.remove(hashCodeStr);
	    			mImgBucketsList.put(hashCodeStr, obinfo);
	    		}
	    	}
	    }
		return needStop;
	}
	
	/**
	 * Adds buckets that are in neither map, both to the matching map and as new rows, in one
	 * transaction while holding the image map's lock. A path already in memory, or repeated in the
	 * batch (compared lowercased), is skipped entirely, so its row is not rewritten. Returns false
	 * if close() cut the loop short; earlier rows are still committed.
	 */
	public boolean insertBuckets(ArrayList<ScanObjectInfo> buckets){
		if(buckets == null || buckets.size() == 0)
			return true;
		boolean needStop = true;
		openDatabase();
		database.beginTransaction();
		int hashcode = 0;
		ContentValues localContentValues = new ContentValues();
		synchronized (mImgBucketsList) {
			for(ScanObjectInfo obinfo : buckets){
		    	if(!mEnabled){
		    		needStop = false;
		    		break;
		    	}
		    	hashcode = obinfo.mFilePath.toLowerCase().hashCode();
		    	if(mImgBucketsList.containsKey(String.valueOf(hashcode)) || mNoimgBucketsList.containsKey(String.valueOf(hashcode)))
		    		continue;
		    	if(obinfo.mType == 1)
		    		mImgBucketsList.put(String.valueOf(hashcode), obinfo);
		    	else
		    		mNoimgBucketsList.put(String.valueOf(hashcode), obinfo);
		    	localContentValues.clear();
		    	localContentValues.put("path", obinfo.mFilePath);
		    	localContentValues.put("modified", Long.valueOf(obinfo.mModifyDate));
		    	localContentValues.put("type", Long.valueOf(obinfo.mType));
		    	localContentValues.put("thumb", obinfo.mThumbPath);
		    	database.insert("tencent_buckets", null, localContentValues);
		    }
		}
	    database.setTransactionSuccessful();
	    database.endTransaction();
		return needStop;
	}
	
	//删除数据库文件，全部重写
	  public boolean syncBuckets(ArrayList<ScanObjectInfo> buckets)
	  {
	    // Closing and nulling the connection before deleting the file makes openDatabase create a
	    // fresh file and table. With an empty list the method returns right after the delete,
	    // leaving no file, so isMustRebuildDb then reports true, and the maps stay unchanged.
	    disConnect();
	    this.database = null;
	    File localFile = new File(this.mDbPath);
	    if (localFile.exists())
	      localFile.delete();
	    if ((buckets == null) || (buckets.size() == 0))
	      return true;
	    boolean needStop = true;
	    openDatabase();
	    this.database.beginTransaction();
	    ContentValues values = new ContentValues();
	    synchronized (mImgBucketsList) {
	      for (ScanObjectInfo obj : buckets) {
	        if (!mEnabled) {
	          needStop = false;
	          break;
	        }
	        String hashcode = String.valueOf(obj.mFilePath.toLowerCase().hashCode());

	        // A bucket already in its target map keeps its old object in memory, though its row is
	        // written from the new one; it is also removed from the other map, so each key sits in
	        // at most one map.
	        if (obj.mType == 1) {
	          if (!mImgBucketsList.containsKey(hashcode))
	            mImgBucketsList.put(hashcode, obj);
	          if (mNoimgBucketsList.containsKey(hashcode))
	            mNoimgBucketsList.remove(hashcode);
	        } else {
	          if (mImgBucketsList.containsKey(hashcode))
	            mImgBucketsList.remove(hashcode);
	          if (!mNoimgBucketsList.containsKey(hashcode)) {
	            mNoimgBucketsList.put(hashcode, obj);
	          }
	        }

	        values.clear();
	        values.put("path", obj.mFilePath);
	        values.put("modified", Long.valueOf(obj.mModifyDate));
	        values.put("type", Long.valueOf(obj.mType));
	        values.put("thumb", obj.mThumbPath);
	        this.database.insert("tencent_buckets", null, values);
	      }

	    }
	    this.database.setTransactionSuccessful();
	    this.database.endTransaction();
	    return needStop;
	  }
	
	/**
	 * The id is looked up directly as the map key, so it must equal the lowercased path's
	 * hashCode; the camera bucket id maps to a fixed path without a lookup. Returns null when
	 * neither map holds the id.
	 */
	public String getAlbumPath(int paramInt)
	  {
	      String filePath = null;
	      if (paramInt == Integer.valueOf(ImageManager.CAMERA_IMAGE_BUCKET_ID)
	              .intValue())
	          filePath = "/sdcard/Camera";
	      else {
	          synchronized (mImgBucketsList) {
	              ScanObjectInfo localScanObjectInfo = (ScanObjectInfo) mImgBucketsList
	                      .get(String.valueOf(paramInt));
	              if (localScanObjectInfo == null)
	                  localScanObjectInfo = this.mNoimgBucketsList.get(String
	                          .valueOf(paramInt));
	              if (localScanObjectInfo != null)
	                  filePath = localScanObjectInfo.mFilePath;
	          }
	      }
	      return filePath;
	  }
	
	/**
	 * Uses the same key rule as getAlbumPath and returns 0 for an unknown id.
	 */
	public long getLastUpdateTime(int id){
		synchronized (mImgBucketsList) {
			ScanObjectInfo localScanObjectInfo = mImgBucketsList.get(String.valueOf(id));
			if (localScanObjectInfo == null)
				localScanObjectInfo = mNoimgBucketsList.get(String.valueOf(id));
			if (localScanObjectInfo != null){
				return localScanObjectInfo.mModifyDate;
			}
		}
		return 0;
	}
	
	public void  deleteDbFile(){
		File tempfile = new File(mDbPath);
		if(tempfile.exists()){
			tempfile.delete();
		}
	}
	
	/**
	 * Closes the connection and empties all four maps; the database file stays, unlike with
	 * deleteDbFile.
	 */
	public void cleanData(){
		disConnect();
		if(mImgBucketsList!=null)
		{
			mImgBucketsList.clear();
			mNoimgBucketsList.clear();
			mImgBucketsListChanged.clear();
			mNoimgBucketsListChanged.clear();
		}
	}
	
	public void disConnect(){
		if(database!=null && database.isOpen()){
			database.close();
		}
		database = null;
	}
	
	/**
	 * mUpdatingChanges lets only one rescan run at a time; mLastUpdateCheckTime starts at 0, so
	 * the first call passes the time check.
	 */
	private boolean mUpdatingChanges;
    private long mLastUpdateCheckTime;
    private Thread mUpdateThread;
	// 距上次检查超过5秒且文件夹修改时间变化时，在后台线程中比对文件
	public void updateChangs(final Context context, final MediaSet set, int id)
	{
		long now = System.currentTimeMillis();
	    if ((!mUpdatingChanges) && (now - mLastUpdateCheckTime > 5000L) && ((set instanceof ClusterAlbumSetForTime))) {
	    	// Only image buckets are checked; e.g. a call at 12,000 ms after a rescan that
	    	// finished at 8,000 ms is refused, because 4,000 is not above 5000.
	    	final ScanObjectInfo obj = (ScanObjectInfo)mImgBucketsList.get(String.valueOf(id));
	    	if ((obj != null) && (obj.mFilePath != null)) {
	    		final String path = obj.mFilePath;
	    		final long time = JniUtil.getFileLastModTime(path);
	    		if (time != obj.mModifyDate) {
	    			mUpdatingChanges = true;
	    			mUpdateThread = new Thread("update changes") {
	    		        @Override
	    		        public final void run()
	    		        {
	    		        	syncFolderPics(context, set, path);
	    		        	// The flag reset and timestamp come after syncFolderPics returns, so
	    		        	// the wait is measured from the end of the last rescan; the new
	    		        	// modified time is saved only in memory, not in the table.
	    		        	mUpdatingChanges = false;
	    		        	obj.mModifyDate = time;
	    		        	mLastUpdateCheckTime = System.currentTimeMillis();
	    		        }
	    		      };
	    			mUpdateThread.start();
	    		}
	    	}
	    }
	}
	
	/**
	 * Compares the folder's files on disk with the items the set already holds, keyed by
	 * lowercased path hashCode; files left over are ones the set lacks and go to the media
	 * scanner, while set items missing on disk are only logged.
	 */
	private void syncFolderPics(Context context, MediaSet set, String path) {
		ArrayList<ScanObjectInfo> list = JniUtil.scanFolderPaths(path, 0);
		if ((list == null) || (list.size() <= 0))
	      return;
		
	    HashMap paths = new HashMap();
	    for (ScanObjectInfo info : list) {
	    	if (!mEnabled)
	    		return;
	    	paths.put(info.mFilePath.toLowerCase().hashCode(), info.mFilePath);
	    }
	    try {
	    	// Requests the sub-set count plus the item count as the number of entries, starting at
	    	// index 0, to cover every item the set reports.
	    	ArrayList<MediaItem> ms = set.getMediaItem(0, set.getSubMediaSetCount() + set.getTotalMediaItemCount());
	    	for (MediaItem item : ms) {
	    		if (!mEnabled)
	        		return;
	    		String filePath = item.getFilePath();
	    		if (filePath == null)
	    			continue;
	    		if (paths.containsKey(filePath.toLowerCase().hashCode())) {
	    			paths.remove(filePath.toLowerCase().hashCode());
	    		} else {
	    			LogUtil.d(TAG, "find delete pic: " + filePath);
	    		}
	    	}
	    	
	    	Iterator iterator = paths.keySet().iterator();
	    	while (iterator.hasNext()){
	    		if (!mEnabled)
	    			return;
	    		int hashCode = ((Integer)iterator.next()).intValue();
	    		String picPath = (String)paths.get(Integer.valueOf(hashCode));
	    		if (picPath != null) {
	    			File file = new File(picPath);
	    			// Zero-length files, and paths that no longer exist (length 0), are logged but
	    			// not broadcast.
	    			if(file.length() > 0){
	    				Uri uri = Uri.fromFile(file);
	    				context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
	    			}
	    			LogUtil.d(TAG, "find new pic: " + picPath + " size = " + file.length());
	    		}
	  	    }
	    } catch (Exception e) {
	    	LogUtil.e(TAG, e.getMessage());
	    }
	}
}
