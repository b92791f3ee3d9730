/*
 * Keeps a persistent cache of image buckets: each bucket is a row of path, modification time, type
 * and thumbnail path in a SQLite table. The rows are mirrored in memory by maps keyed by the
 * decimal string of the lower-cased path's hash code. Type 1 entries live in activeInfos and type
 * 0 entries in inactiveInfos, and the load methods set aside entries whose file time no longer
 * matches into the stale maps. addEntries, updateBatch, updateEntry, rebuildDb and the mark
 * methods keep table and maps in step, while the volatile running flag lets disable() cut any long
 * loop short. getBucketList returns only after resume() has opened the gate.
 */
package com.tencent.camera.gallery3d.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.tencent.camera.ImageManager;
import com.tencent.camera.gallery3d.data.LocalMediaSource;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;
import com.tencent.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class BucketCacheDb
{
	private static String TAG = "BucketCacheDB";
	
	
	/**
	 * Checked inside every long loop; disable() clears it so the loops stop early and report an
	 * incomplete result, and enable() sets it again.
	 */
	private volatile boolean running = true;
	
	private static BucketCacheDb instance;
	
	/**
	 * Start of the five-second window in which refreshIfChanged skips its check.
	 */
	long lastCheckTime;
	
	private Thread updateThread;
	
	/**
	 * Default location, replaced in the constructor when getCacheDir finds a directory.
	 */
	String dbPath = "/mnt/sdcard/android/data/tencent_db.dat";
	
	/**
	 * Set before an UpdateChangesThread starts; while true, refreshIfChanged does nothing.
	 */
	boolean rebuilding;
	
	/**
	 * A new ConditionVariable starts closed, so waitForReady blocks until resume() is called.
	 */
	ConditionVariable gate = new ConditionVariable();
	
	/**
	 * Column order matters: the loaders read path, modified, type and thumb by index 0 to 3.
	 */
	private static final String[] COLUMNS = { 
		"path", 
		"modified", 
		"type", 
		"thumb", 
	};
	
	/**
	 * all db actions will be processed in the same db object.
	 */
	private SQLiteDatabase database;
	
	/**
	 * Key is String.valueOf(path.toLowerCase().hashCode()), so paths differing only in case share
	 * one entry.
	 */
	public HashMap<String, ScanObjectInfo> activeInfos = new HashMap<String, ScanObjectInfo>();
	public HashMap<String, ScanObjectInfo> inactiveInfos = new HashMap<String, ScanObjectInfo>();
	
	
	/**
	 * contains all active items whose file modification time differs from the cached one
	 */
	public HashMap<String, ScanObjectInfo> staleActiveInfos = new HashMap<String, ScanObjectInfo>();
	
	
	/**
	 * contains all inactive items whose file modification time differs from the cached one
	 */
	public HashMap<String, ScanObjectInfo> staleInactiveInfos = new HashMap<String, ScanObjectInfo>();
	
	/**
	 * Snapshot of MediaSource.currentGeneration(), taken at construction and again by
	 * refreshGeneration.
	 */
	private long generation;
	
	/**
	 * use the following factory to create instance
	 */
	private BucketCacheDb(Context context)
	{
		// When no cache directory is available (null), the default dbPath is kept.
		File file = getCacheDir(context);
		if (file != null)
		{
			dbPath = file.getAbsolutePath() + "/tencent_db.dat";
		}
		generation = MediaSource.currentGeneration();
	}

	public static BucketCacheDb getInstance(Context context)
	{
		// Created on first call; the context passed on later calls is ignored.
		if (instance == null)
		{
			instance = new BucketCacheDb(context);
		}
		return instance;
	}
	
	/**
	 * Compares a native scan of target with the media source's items and broadcasts a scan request
	 * for each file found on disk but absent from the source.
	 */
	void syncFolder(Context context, MediaSource mediaSource, String target)
	{
		
		ArrayList<ScanObjectInfo> infos = JniUtil.scanFolderPaths(target, 0);
		if (infos == null || infos.size() <= 0)
			return;
		
		// Maps lower-cased path hash to the original path, so each media item can be matched and
		// removed by hash.
		HashMap<Integer, String> temp = new HashMap<Integer, String>();
		for (ScanObjectInfo item : infos)
		{
			if (!running)
				return;
			temp.put(item.mFilePath.toLowerCase().hashCode(), item.mFilePath);
		}
		
		try
		{
			// Requests the regular and the extra items together, so both count as already known.
			ArrayList<MediaItem2> items = mediaSource.getMediaItems(0, mediaSource.getMediaItemCount() + mediaSource.getExtraItemCount());
			
			for (MediaItem2 item : items)
			{
				if (!running)
					return;
				String path = item.getFilePath();

				if (path == null)
					continue;
				// Items known to the source but missing from the scan are only logged, not
				// removed.
				if (temp.containsKey(path.toLowerCase().hashCode()))
					temp.remove(path.toLowerCase().hashCode());
				else
				{
					Logger.logInfo(TAG, "find delete pic: " + path);
				}
			}
			
			for(int key : temp.keySet())
			{
				if (!running)
					return;
				
				String filePath = temp.get(key);
				if (filePath == null)
					continue;
				/**
				 * files found on storage but not in the media source
				 * are handed to the media scanner
				 */
				File file = new File(filePath);
				// Empty or unreadable files report length 0 and are not handed to the scanner.
				if (file.length() > 0)
				{
					Uri data = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
					context.sendBroadcast(intent);
				}
				Logger.logInfo(TAG, "find new pic: " + filePath + " size = " + file.length());
			}
			
		}
		catch (Exception e)
		{
			// Any failure from the media source ends the sync; it is only logged.
			Logger.logVerbose(TAG, e.getMessage());
		}
	   
	}
	
	public static File getCacheDir(Context paramContext)
	{
		File dir = null;

		// The external cache directory is preferred; the fallback below is used only when it is
		// null.
		dir = paramContext.getExternalCacheDir();

		if (dir == null)
		{
			File storageDir = Environment.getExternalStorageDirectory();
			String destPath = storageDir.getAbsolutePath() + "/tencent/data";
			StatFs localStatFs = new StatFs(storageDir.getPath());
			long blockSize = localStatFs.getBlockSize();
			// The fallback directory is created only if free space (available blocks times block
			// size) passes this fixed threshold; otherwise null is returned.
			if (localStatFs.getAvailableBlocks() * blockSize > 0xFFFFFFFF80000000L)
			{
				dir = new File(destPath);
				if (!dir.exists())
					dir.mkdirs();
			}
		}
		return dir;
	}
	
	public long getGeneration()
	{
		return generation;
	}
	
	public String getFilePath(int id)
	{
		String path = null;
		// The default bucket id maps straight to its fixed path without touching the maps.
		if (id == Integer.valueOf(ImageManager.DEFAULT_BUCKET_ID))
		{
			return ImageManager.DEFAULT_BUCKET_PATH;
		}
		// Active entries win over inactive ones; null is returned if the id is in neither map.
		synchronized (activeInfos)
		{
			ScanObjectInfo item = null;
			item = activeInfos.get(String.valueOf(id));
			if (item != null)
			{
				path = item.mFilePath;
			}
			else
			{
				item = inactiveInfos.get(String.valueOf(id));
				if (item != null)
				{
					path = item.mFilePath;
				}
			}
		}
		return path;
	}
	
	
	public void refreshIfChanged(final Context context, final MediaSource mediaSource, int id)
	{
		// Skips the check during a rebuild, within 5000 ms of lastCheckTime (e.g. 10,000 then
		// 14,000 gives 4,000, skipped), or for any source other than LocalMediaSource.
		long current = System.currentTimeMillis();
		
		/**
		 * check time
		 */
		if (rebuilding == true || current - lastCheckTime <= 5 * 1000 || !(mediaSource instanceof LocalMediaSource))
		{
			return;
		}
		
		// Only active entries are checked; the id is the same hash string used as the map key.
		ScanObjectInfo info = activeInfos.get(String.valueOf(id));
		if (info == null || info.mFilePath == null)
			return;
		
		boolean isChanged = false;
		String path = info.mFilePath;

		long modified = JniUtil.getFileLastModTime(path);
		/**
		 * modify time is changed
		 */
		if (modified != info.mModifyDate)
		{
			isChanged = true;
		}
		
		/** 
		 * the modification has happened 
		 */
		if (isChanged)
		{
			
			// The flag is set before the thread starts so further calls return at once.
			rebuilding = true;
			updateThread = new UpdateChangesThread(this, "update changes", context, mediaSource, path, info, modified);
			updateThread.start();
		}
		
		
	}
	
	public void updateEntry(String filepath, long type, long modified, String thumbPath)
	{

		// Writes the row first, then mirrors the change in memory; rows with no matching path are
		// left untouched by the update.
		openDatabase();
		
		ContentValues values = new ContentValues();
		values.put("thumb", thumbPath);
		values.put("modified", modified);
		values.put("type", type);
		String where = "path=?";
		
		database.update("tencent_buckets", values, where, new String[] { filepath });

		String key = String.valueOf(filepath.toLowerCase().hashCode());

		// Only an entry already in activeInfos is changed in memory; a type of 0 moves it to
		// inactiveInfos under the same key.
		ScanObjectInfo info = activeInfos.get(key);
		if (info != null)
		{
			info.mModifyDate = modified;
			info.mThumbPath = thumbPath;
			info.mType = type;
			if(type == 0)
			{
				activeInfos.remove(key);
				inactiveInfos.put(key, info);
			}
		}
	}
	
	public boolean updateBatch(ArrayList<ScanObjectInfo> infos)
	{
		// Empty or null input counts as complete without opening the database.
		if (infos == null || infos.size() == 0)
			return true;
		
		openDatabase();
		
		// All updates share one transaction, so a stop part-way still commits the rows written so
		// far.
		database.beginTransaction();
		ContentValues values = new ContentValues();
		boolean complete = true;
		for (ScanObjectInfo item : infos)
		{
			if (!running)
			{
				complete = false;
				break;
			}

			values.clear();
			values.put("modified", item.mModifyDate);
			values.put("type", item.mType);
			values.put("thumb", item.mThumbPath);
			String where = "path=?";
			
			database.update("tencent_buckets", values, where, new String[] { item.mFilePath });
		}
		// Marked successful even after an early break; the return value of false is the only sign
		// of a partial batch.
		database.setTransactionSuccessful();
		database.endTransaction();
		return complete;
	}
	
	public long getModifyDate(int id)
	{
		// Lookup order and locking match getFilePath; 0 is returned for an unknown id.
		synchronized (activeInfos)
		{
			long date = 0L;
			ScanObjectInfo item = null;
			item = activeInfos.get(String.valueOf(id));
			if (item != null)
			{
				date = item.mModifyDate;
			}
			else
			{
				item = inactiveInfos.get(String.valueOf(id));
				if (item != null)
				{
					date = item.mModifyDate;
				}
			}
			return date;
		}
	}
	
	public void  refreshGeneration()
    {
    	generation = MediaSource.currentGeneration();
    }

	public boolean markInactive(ArrayList<ScanObjectInfo> infos)
	{
		if (infos == null || infos.size() == 0)
			return true;
		
		for (ScanObjectInfo item : infos)
		{
			if (!running)
				return false;

			// Only type 0 items move; null items and other types are skipped. Moves done before a
			// stop stay in place.
			if (item == null || item.mType != 0)
				continue;
			String key = String.valueOf(item.mFilePath.toLowerCase().hashCode());
			activeInfos.remove(key);
			inactiveInfos.put(key, item);
		}
		
		return true;
	}
	
	public void enable()
	{
		running = true;
	}
	
	public boolean markActive(ArrayList<ScanObjectInfo> infos)
	{
		if (infos == null || infos.size() == 0)
			return true;
		
		for (ScanObjectInfo item : infos)
		{
			if (!running)
				return false;

			// Mirror of markInactive: only type 1 items move into activeInfos.
			if (item == null || item.mType != 1)
				continue;
			String key = String.valueOf(item.mFilePath.toLowerCase().hashCode());
			inactiveInfos.remove(key);
			activeInfos.put(key, item);
		}
		return true;
	}
	
	public void disable()
	{
		running = false;
	}
	
	/**
	 * add the items that are not cached yet to the maps and the database
	 */
	public boolean addEntries(ArrayList<ScanObjectInfo> infos)
	{
		// Items whose key is already in either map are skipped, so repeated calls insert no
		// duplicates.
		if (infos == null || infos.size() == 0)
			return true;
		
		openDatabase();
		
		database.beginTransaction();
		ContentValues values = new ContentValues();
		boolean complete = true;
		synchronized (activeInfos)
		{
			for (ScanObjectInfo item : infos)
			{
				if (!running)
				{
					complete = false;
					break;
				}

				// need to check if the item has existed
				int filepath = item.mFilePath.toLowerCase().hashCode();
				if (activeInfos.containsKey(String.valueOf(filepath)) || inactiveInfos.containsKey(String.valueOf(filepath)))
					continue;
				// Any type other than 1 goes to inactiveInfos.
				if (item.mType == 1)
					activeInfos.put(String.valueOf(filepath), item);
				else
					inactiveInfos.put(String.valueOf(filepath), item);

				values.clear();
				values.put("path", item.mFilePath);
				values.put("modified", item.mModifyDate);
				values.put("type", item.mType);
				values.put("thumb", item.mThumbPath);
				database.insert("tencent_buckets", null, values);
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		return complete;
	}
	
	void openDatabase()
	{
		// Opens lazily and reopens after close; the table uses path as primary key, so each path
		// has at most one row.
		if (database == null || !database.isOpen())
		{
			database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			String createScript = "CREATE TABLE IF NOT EXISTS tencent_buckets (path TEXT PRIMARY KEY,modified INTEGER,type INTEGER,thumb TEXT);";
			database.execSQL(createScript);
		}
	}
	
	public boolean rebuildDb(ArrayList<ScanObjectInfo> infos)
	{	
		/**
		 * drop the old database file and fill a new one
		 */
		if (database != null)
			database.close();
		// The database file is deleted before refilling, so all old rows go; the in-memory maps
		// are not cleared here.
		database = null;

		File file = new File(dbPath);
		if (file.exists())
		{
			file.delete();
		}
		
		// With no items the file stays deleted, so a later isMustRebuildDb returns true.
		if (infos == null || infos.size() == 0)
			return true;
		
		
		openDatabase();

		database.beginTransaction();
		ContentValues values = new ContentValues();
		boolean complete = true;
		synchronized (activeInfos)
		{
			for (ScanObjectInfo item : infos)
			{
				if (!running)
				{
					complete = false;
					break;
				}

				// move the item to the map matching its type
				String filepath = String.valueOf(item.mFilePath.toLowerCase().hashCode());
				// Unlike addEntries, an existing key is moved to the map matching the item's
				// current type, keeping the two maps disjoint for that key.
				if (item.mType == 1)
				{
					if (!activeInfos.containsKey(filepath))
						activeInfos.put(filepath, item);
					if (inactiveInfos.containsKey(filepath))
						inactiveInfos.remove(filepath);
				}
				else
				{
					if (activeInfos.containsKey(filepath))
						activeInfos.remove(filepath);
					if (!inactiveInfos.containsKey(filepath))
						inactiveInfos.put(filepath, item);
				}
					

				values.clear();
				values.put("path", item.mFilePath);
				values.put("modified", item.mModifyDate);
				values.put("type", item.mType);
				values.put("thumb", item.mThumbPath);
				database.insert("tencent_buckets", null, values);
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		return complete;
	}
	
	public void pause()
	{
		gate.close();
	}
	
	public void resume()
	{
		gate.open();
	}
	
	public void waitForReady()
	{
		
		// Blocks the caller until resume() opens the gate; returns at once if it is already open.
		gate.block();
	}
	
	public boolean isMustRebuildDb()
	{
		boolean rebuildDb = false;
		
		File file = new File(dbPath);
		// A missing file or an empty table both require a rebuild.
		if (!file.exists())
		{
			Log.e(TAG, "isMustRebuildDb == true, db no exist");
			
			rebuildDb = true;
		}
		else
		{
			openDatabase();
			Cursor buckets = database.query("tencent_buckets", COLUMNS, null, null, null, null, "modified" + " DESC");
			if (buckets != null)
			{
				if (buckets.getCount() == 0)
				{
					Log.e(TAG, "isMustRebuildDb == true");
					buckets.close();
					rebuildDb = true;
				}
				else
				{
					buckets.close();
				}
			}
		}
		return rebuildDb;
	}




	public void loadActive()
	{
		openDatabase();
		// Rows come newest first; activeInfos and staleActiveInfos are cleared before refilling,
		// so a stop part-way leaves them partly filled.
		Cursor buckets = database.query("tencent_buckets", COLUMNS, " type=1 ", null, null, null, "modified" + " DESC");
		if (buckets != null)
		{
			activeInfos.clear();
			staleActiveInfos.clear();
			try
			{
				while (buckets.moveToNext())
				{
					if (!running)
						break;
					String path = buckets.getString(0);
					int modify = buckets.getInt(1);
					String thumb = buckets.getString(3);
					 
					ScanObjectInfo info = new ScanObjectInfo();
					info.mFilePath= path;
					info.mModifyDate = modify;
					info.mThumbPath = thumb;
					info.mType = buckets.getInt(2);
					
					/**
					 * if the item has changed
					 */
					long actualDate = JniUtil.getFileLastModTime(info.mFilePath);
					if(actualDate != info.mModifyDate)
					{
						// Changed files get action type 2 and go to the stale map; a native time
						// of 0 means the file is gone, giving action type 1.
						info.mWantActionType = 2;
						/**
						 * add the item to stale list.
						 */
						staleActiveInfos.put(String.valueOf(path.toLowerCase().hashCode()), info);
						// a modification time of 0 means the file is gone
						if(actualDate == 0)
						{
							info.mWantActionType = 1;
							continue;
						}								
					}
					
					
					// Files that are gone are kept only in staleActiveInfos; all other rows,
					// changed or not, enter activeInfos.
					activeInfos.put(String.valueOf(path.toLowerCase().hashCode()), info);
				}
			} finally
			{
				buckets.close();
			}
		}
	}
	
	public void loadInactive()
	{
		openDatabase();
		// Same pattern as loadActive, but the thumbnail is not read and every row, changed or
		// gone, enters inactiveInfos.
		Cursor buckets = database.query("tencent_buckets", COLUMNS, " type=0 ", null, null, null, "modified" + " DESC");
		if (buckets != null)
		{
			inactiveInfos.clear();
			staleInactiveInfos.clear();
			try
			{
				while (buckets.moveToNext())
				{
					if (!running)
						break;
					String path = buckets.getString(0);
					int modify = buckets.getInt(1);

					ScanObjectInfo info = new ScanObjectInfo();
					info.mFilePath = path;
					info.mModifyDate = modify;
					info.mType = 0;
					
					/**
					 * if the item has changed
					 */
					if(JniUtil.getFileLastModTime(info.mFilePath)!= info.mModifyDate)
					{
						/**
						 * add the item to stale list.
						 */
						staleInactiveInfos.put(String.valueOf(path.toLowerCase().hashCode()), info);							
					}
					
					inactiveInfos.put(String.valueOf(path.toLowerCase().hashCode()), info);
				}
			} finally
			{
				buckets.close();
			}
		}
	}
	
	public HashMap<String, ScanObjectInfo> getBucketList()
	{
		Log.e(TAG, "getImgBucketList begin");
		// Waits for the gate, then returns the live activeInfos map itself, so later changes show
		// through it.
		waitForReady();
		Log.e(TAG, "getImgBucketList end");
		return activeInfos;
	}
	
	public void deleteDbFile()
	{
		File file = new File(dbPath);
		if (file.exists())
		{
			file.delete();
		}
	}

	public void clearAll()
	{
		// Closes the database and empties all four maps; the file on disk is kept.
		closeDatabase();
		if (activeInfos != null)
		{
			activeInfos.clear();
			inactiveInfos.clear();
			staleActiveInfos.clear();
			staleInactiveInfos.clear();
		}
	}
	
	
	public void closeDatabase()
	{
		if(database != null && database.isOpen())
		{
			database.close();
		}
		// Reset to null so openDatabase opens a fresh connection on the next call.
		database = null;
	}
	
}
