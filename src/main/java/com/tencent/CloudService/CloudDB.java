/*
 * Records file transport entries in one SQLite table. getInstance hands out a single shared
 * instance, whose constructor picks the database folder, creates it, opens the database and
 * creates the transport table if needed. Every data method first calls open(), which reopens the
 * same file if the handle was closed. Each then runs one query, insert or delete, matching on the
 * transport id where it filters. close() closes the handle and drops the singleton, so the next
 * getInstance builds a new instance and creates the table again.
 */
package com.tencent.CloudService;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

//Cloud数据库管理类
//管理文件传输条目
public class CloudDB
{
	private static final String TAG = "CloudDB";

	public static final String DATABASE_NAME = "cloud.db"; //数据库的名字
	public static final int DATABASE_VERSION = 1; //数据库版本号

	private static final String TABLE_TRANSPORT = "transport"; //传输条目数据表
	private static final String TRANSPORT_ID = "id"; //id
	private static final String TRANSPORT_TRANSPORT_ID = "transport_id"; //传输id
	private static final String TRANSPORT_FILE_NAME = "file_name"; //文件名
	private static final String TRANSPORT_LOCAL_FILE_FOLDER = "local_file_folder"; //本地文件夹
	private static final String TRANSPORT_SRC_FILE_FOLDER = "src_file_folder"; //原始文件夹
	private static final String TRANSPORT_FILE_TIME = "file_time"; //文件时间
	private static final String TRANSPORT_FILE_SIZE = "file_size"; //文件大小
	private static final String TRANSPORT_TRANSPORT_TYPE = "transport_type"; //传输类型
	private static final String TRANSPORT_FILE_MD5 = "md5"; //MD5
	private static final String TRANSPORT_COLUMNS[] = new String[]
	{
			//传输条目字段
			TRANSPORT_ID, //0
			TRANSPORT_TRANSPORT_ID, //1
			TRANSPORT_FILE_NAME, //2
			TRANSPORT_LOCAL_FILE_FOLDER, //3
			TRANSPORT_SRC_FILE_FOLDER, //4
			TRANSPORT_FILE_TIME, //5
			TRANSPORT_FILE_SIZE, //6
			TRANSPORT_TRANSPORT_TYPE, //7
			TRANSPORT_FILE_MD5 //8
	};

	private SQLiteDatabase mDb; //数据库

	private String mDbPath = ""; //数据库路径
	private Context mContext;

	private static CloudDB mInstance = null;

	//单例模式,获取接口
	public static CloudDB getInstance(Context context)
	{
		// The first caller's context is kept; later calls ignore their context argument until
		// close() resets the instance.
		if (mInstance == null)
		{
			mInstance = new CloudDB(context);
		}

		return mInstance;

	}

	//构造
	private CloudDB(Context context)
	{
		mContext = context;
		
		String dbFolderPath = "";
		// getExternalCacheDir returns null when external storage is unavailable, and in that case
		// the fallback path below is used.
		File cacheFolder = mContext.getExternalCacheDir();
		if (cacheFolder != null)
		{
			dbFolderPath = cacheFolder.getAbsolutePath() + "/cloud_db/"; //路径
		}
		else
		{
			dbFolderPath = Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.qqcamera/cache/cloud_db/";
		}
		
		File dbFolder = new File(dbFolderPath);
		// The folder must exist before openOrCreateDatabase can create the database file in it.
		if(!dbFolder.exists())
		{
			dbFolder.mkdirs();
		}

		//数据库
		mDbPath = dbFolderPath + DATABASE_NAME;
		// openOrCreateDatabase creates the file if missing; the CREATE TABLE IF NOT EXISTS below
		// does nothing when the table already exists.
		mDb = SQLiteDatabase.openOrCreateDatabase(new File(mDbPath), null);
		//创建传输条目数据表
		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_TRANSPORT + " ( " + TRANSPORT_ID
				+ " integer primary key autoincrement, " + TRANSPORT_TRANSPORT_ID + " TEXT,"
				+ TRANSPORT_FILE_NAME + " TEXT, " + TRANSPORT_LOCAL_FILE_FOLDER + " TEXT, "
				+ TRANSPORT_SRC_FILE_FOLDER + " TEXT, " + TRANSPORT_FILE_TIME + " INTEGER, "
				+ TRANSPORT_FILE_SIZE + " INTEGER, " + TRANSPORT_TRANSPORT_TYPE + " INTEGER, "
				+ TRANSPORT_FILE_MD5 + " TEXT)";
		mDb.execSQL(sql);
	}

	//查询是否存在
	//cloudFileItem			//缓存条目
	public boolean isExists(TransportFileItem cloudFileItem)
	{
		open();
		boolean isExist = false;
		Cursor cursor = null;

		// Matches on transport_id only, compared with the string form of mTransportId; one or more
		// matching rows give true.
		cursor = mDb.query(TABLE_TRANSPORT, TRANSPORT_COLUMNS, TRANSPORT_TRANSPORT_ID + "=?",
				new String[]
				{ String.valueOf(cloudFileItem.mTransportId) }, null, null, null);

		if (cursor != null)
		{
			if (cursor.getCount() > 0)
			{
				isExist = true;
			}

			cursor.close();
			cursor = null;
		}

		return isExist;
	}

	//清空传输条目数据表
	public int clearTransportTable()
	{
		open();
		int count = 0;
		try
		{
			// A null where clause deletes every row; the number removed is returned, or 0 if the
			// delete threw.
			count = mDb.delete(TABLE_TRANSPORT, null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return count;
	}

	//删除传输条目数据表
	public void deleteTransportTable()
	{
		open();
		//删除所有表格
		try
		{
			String deleteFormoteTable = "DROP TABLE IF EXISTS " + TABLE_TRANSPORT;
			// The table is created only in the constructor, so after this drop it exists again
			// only once close() and getInstance() build a new instance.
			mDb.execSQL(deleteFormoteTable);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	//插入新条目
	//cloudFileItem 缓存条目
	public long insert(TransportFileItem cloudFileItem)
	{
		open();

		ContentValues transportFileValues = new ContentValues();

		transportFileValues.put(TRANSPORT_TRANSPORT_ID, cloudFileItem.mTransportId);
		transportFileValues.put(TRANSPORT_FILE_NAME, cloudFileItem.mFileName);
		transportFileValues.put(TRANSPORT_LOCAL_FILE_FOLDER, cloudFileItem.mLocalFileFolder);
		transportFileValues.put(TRANSPORT_SRC_FILE_FOLDER, cloudFileItem.mSrcFileFolder);
		transportFileValues.put(TRANSPORT_FILE_TIME, cloudFileItem.mFileTime);
		transportFileValues.put(TRANSPORT_FILE_SIZE, cloudFileItem.mFileSize);
		transportFileValues.put(TRANSPORT_TRANSPORT_TYPE, cloudFileItem.mTransportType);
		transportFileValues.put(TRANSPORT_FILE_MD5, cloudFileItem.mMd5);

		// SQLiteDatabase.insert returns the new row id, or -1 on error.
		return mDb.insert(TABLE_TRANSPORT, "", transportFileValues);
	}

	//删除条目
	//cloudFileItem 缓存条目
	public int delete(TransportFileItem cloudFileItem)
	{
		open();
		// Removes every row whose transport_id matches and returns how many were removed; 0 means
		// there was no such entry.
		return mDb.delete(TABLE_TRANSPORT, TRANSPORT_TRANSPORT_ID + "=?", new String[]
		{ String.valueOf(cloudFileItem.mTransportId) });

	}

	//获取所有传输条目
	public ArrayList getAll()
	{
		open();
		ArrayList TransportFileItemList = new ArrayList();
		Cursor cursor = null;

		// Rows come back sorted by the transport_id column; on an empty table count is 0 and an
		// empty list is returned.
		cursor = mDb.query(TABLE_TRANSPORT, TRANSPORT_COLUMNS, null, null, null, null,
				TRANSPORT_TRANSPORT_ID);
		if (cursor != null)
		{
			// Column positions are looked up once by name before the loop.
			int indexTransportId = cursor.getColumnIndex(TRANSPORT_COLUMNS[1]);
			int indexFileName = cursor.getColumnIndex(TRANSPORT_COLUMNS[2]);
			int indexLocalFilePath = cursor.getColumnIndex(TRANSPORT_COLUMNS[3]);
			int indexSrcFilePath = cursor.getColumnIndex(TRANSPORT_COLUMNS[4]);
			int indexfileTime = cursor.getColumnIndex(TRANSPORT_COLUMNS[5]);
			int indexFileSize = cursor.getColumnIndex(TRANSPORT_COLUMNS[6]);
			int indexTransportType = cursor.getColumnIndex(TRANSPORT_COLUMNS[7]);
			int indexMd5 = cursor.getColumnIndex(TRANSPORT_COLUMNS[8]);

			cursor.moveToFirst();
			int count = cursor.getCount();
			for (int i = 0; i < count; i++)
			{
				TransportFileItem cloudFileItem = new TransportFileItem();
				cloudFileItem.mTransportId = cursor.getLong(indexTransportId);
				cloudFileItem.mFileName = cursor.getString(indexFileName);
				cloudFileItem.mLocalFileFolder = cursor.getString(indexLocalFilePath);
				cloudFileItem.mSrcFileFolder = cursor.getString(indexSrcFilePath);
				cloudFileItem.mFileTime = cursor.getLong(indexfileTime);
				cloudFileItem.mFileSize = cursor.getLong(indexFileSize);
				cloudFileItem.mTransportType = cursor.getInt(indexTransportType);
				cloudFileItem.mMd5 = cursor.getString(indexMd5);

				TransportFileItemList.add(cloudFileItem);
				cursor.moveToNext();
			}

			cursor.close();
			cursor = null;
		}
		return TransportFileItemList;

	}

	//关闭数据库,最后调用
	public void close()
	{
		if (mDb != null && mDb.isOpen())
		{
			mDb.close();
		}
		// Clearing the singleton makes the next getInstance create a fresh instance instead of
		// reusing this closed one.
		mInstance = null;
	}

	//数据库打开判断
	private void open()
	{
		// Reopens the same path when the handle is null or closed, so this instance keeps working
		// after its database was closed.
		if (mDb == null || !mDb.isOpen())
		{
			mDb = SQLiteDatabase.openOrCreateDatabase(new File(mDbPath), null);
		}
	}
}
