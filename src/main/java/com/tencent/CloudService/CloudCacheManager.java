/*
 * Maps cloud file items to cached download files in a fixed folder on external storage. The
 * constructor creates that folder. The static helpers build each path as the folder, then the md5,
 * then what CloudUtil.getFileName returns for the item's file name.
 */
package com.tencent.CloudService;

import android.os.Environment;

import java.io.File;

//管理已下载的云端文件
public class CloudCacheManager
{
	private static final String TAG = "CloudCacheManager";

	private static final String DOWNLOAD_DIR_PATH = "/QQCamera/src/";//下载目录
	public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + DOWNLOAD_DIR_PATH; //下载目录路径

	//构造.
	public CloudCacheManager()
	{
		//创建下载目录
		File cloudCacheDir = new File(DOWNLOAD_DIR);	//创建对象
		// Only the constructor creates the folder; isExist and getFilePath work without it and
		// just build paths.
		if (!cloudCacheDir.exists())	//如果该目录不存在
		{
			cloudCacheDir.mkdirs();		//创建之
		}
	}
	
	//传输条目对应的缓存文件（md5加文件名）是否已经存在
	//item：传输条目；返回 true：存在；false：不存在
	public static boolean isExist(TransportFileItem item)
	{
		String fileFormat = CloudUtil.getFileName(item.mFileName);
		File file = new File(DOWNLOAD_DIR + item.mMd5 + fileFormat);

		return file.exists();
	}

	//根据cloudFileItem返回缓存路径
	//cloudFileItem			//云端文件条目
	//返回						//文件路径
	public static String getFilePath(CloudFileItem cloudFileItem)
	{
		String fileFormat = CloudUtil.getFileName(cloudFileItem.mFileName);
		String cacheFileName = DOWNLOAD_DIR + cloudFileItem.mMd5 + fileFormat;

		return cacheFileName;
	}
}
