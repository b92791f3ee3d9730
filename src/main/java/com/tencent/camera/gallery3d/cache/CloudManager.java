package com.tencent.camera.gallery3d.cache;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.CloudService.BusinessProcess;
import com.tencent.CloudService.CloudCacheManager;
import com.tencent.CloudService.CloudFileItem;
import com.tencent.CloudService.CloudService;
import com.tencent.CloudService.CloudUtil;
import com.tencent.CloudService.ImageInfoParcelable;
import com.tencent.CloudService.TransportFileItem;
import com.tencent.CloudService.CloudInterface.ICloudBusiness;
import com.tencent.CloudService.CloudInterface.ICloudBusinessCallback;
import com.tencent.CloudService.CloudInterface.ICloudLogin;
import com.tencent.CloudService.CloudInterface.ICloudLoginCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The gallery's view of the cloud album: it binds the cloud service's ICloudBusiness and keeps
 * the logged-in account's picture list, asked for the first time the cloud is found available and
 * again after an upload or a delete. Thumbnails and previews are fetched on first request into
 * the external cache, originals are downloaded into CloudCacheManager.DOWNLOAD_DIR; the version
 * is renewed, and the listener is told, each time the service connects, the list, the space used
 * or one of those files arrives, the list fails, or a download's state changes; a path is null
 * until its file is there. After each list the space used is asked for. reloadItems asks for the
 * list anew (a pull on the grid). Through ICloudLogin it hears the end of an auto login (the
 * service's saved account logged in again).
 */
public class CloudManager implements ServiceConnection
{
	private static final int PAGE_SIZE = 50;
	private static CloudManager instance;

	private final File thumbFolder;
	private final File previewFolder;
	private volatile ICloudBusiness business;
	private volatile ICloudLogin login;
	private volatile boolean autoLoggingIn;
	//versions come from MediaObject's counter, so an album's own version never equals a new one
	private volatile long version = MediaObject.nextVersion();
	private volatile long usedSize = -1;
	private volatile Refreshable listener;
	private final ArrayList<CloudFileItem> items = new ArrayList<CloudFileItem>();
	private final ArrayList<CloudFileItem> loading = new ArrayList<CloudFileItem>();
	private String listedAccount;
	private volatile long listTaskId = -1;
	private int listPage;

	public static synchronized CloudManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new CloudManager(context.getApplicationContext());
		}
		return instance;
	}

	public static CloudManager peekInstance()
	{
		return instance;
	}

	private CloudManager(Context context)
	{
		File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir()
				: context.getCacheDir();
		thumbFolder = new File(cache, "cloud_thumb");
		previewFolder = new File(cache, "cloud_preview");
		context.bindService(new Intent(CloudService.ACTION_BUSINESS).setPackage(context.getPackageName()),
				this, Context.BIND_AUTO_CREATE);
		context.bindService(new Intent(CloudService.ACTION_LOGIN).setPackage(context.getPackageName()),
				loginConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		ICloudBusiness connected = ICloudBusiness.Stub.asInterface(service);
		try
		{
			connected.registerCallback(callback);
			business = connected;
			changed();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		business = null;
	}

	//whether an account is logged in; a newly logged-in account's list is asked for
	public boolean isAvailable()
	{
		ICloudBusiness connected = business;
		try
		{
			String account = connected != null && connected.isLogin() ? connected.getCurrentAccount() : null;
			synchronized (loading)
			{
				if (account != null && !account.equals(listedAccount))
				{
					listedAccount = account;
					synchronized (items)
					{
						items.clear();
					}
					requestList(0);
				}
				else if (account == null)
				{
					listedAccount = null;
					listTaskId = -1;
					synchronized (items)
					{
						items.clear();
					}
				}
			}
			return account != null;
		}
		catch (RemoteException e)
		{
			return false;
		}
	}

	//both binders are there: an auto login's end comes through the login's
	public boolean isConnected()
	{
		return business != null && login != null;
	}

	//logs in again with the service's saved account, when it has one
	public void autoLogin()
	{
		try
		{
			autoLoggingIn = business.canAutoLogin();
			if (autoLoggingIn)
			{
				business.autoLogin();
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	//an auto login asked for has not ended yet
	public boolean isAutoLoggingIn()
	{
		return autoLoggingIn;
	}

	//asks for the listed account's list again
	public void reloadItems()
	{
		synchronized (loading)
		{
			if (listedAccount != null)
			{
				requestList(0);
			}
		}
	}

	//a list asked for has neither come nor failed yet
	public boolean isListing()
	{
		return listTaskId != -1;
	}

	public long getVersion()
	{
		return version;
	}

	//told (on the service's threads) of each new version
	public void setListener(Refreshable listener)
	{
		this.listener = listener;
	}

	private void changed()
	{
		version = MediaObject.nextVersion();
		Refreshable notified = listener;
		if (notified != null)
		{
			notified.onContentChanged();
		}
	}

	//the bytes the account's pictures take in the cloud, -1 until known
	public long getUsedSize()
	{
		return usedSize;
	}

	public void loadItems(ArrayList list)
	{
		synchronized (items)
		{
			list.addAll(items);
		}
	}

	public String getThumbPath(String md5)
	{
		return fetch(md5, thumbFolder, false);
	}

	public String getPreviewPath(String md5)
	{
		return fetch(md5, previewFolder, true);
	}

	//the downloaded original, or null while its download is queued (now, when it was not yet)
	public String getOriginalPath(CloudFileItem item)
	{
		String path = CloudCacheManager.getFilePath(item);
		ICloudBusiness connected = business;
		if (new File(path).exists())
		{
			return path;
		}
		try
		{
			if (connected != null && connected.getDownloadStatus(item.mMd5) == -1)
			{
				TransportFileItem download = new TransportFileItem(item);
				download.mTransportType = TransportFileItem.TRANSPORT_TYPE_DOWNLOAD;
				connected.addTransportItem(download);
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	//the state of the original's download (TransportFileItem.TRANSPORT_STATE_*): finished once its
	//file is there, else the download queue's, -1 when it is not queued
	public int getDownloadState(CloudFileItem item)
	{
		ICloudBusiness connected = business;
		try
		{
			if (new File(CloudCacheManager.getFilePath(item)).exists())
			{
				return TransportFileItem.TRANSPORT_STATE_FINISH;
			}
			return connected != null ? connected.getDownloadStatus(item.mMd5) : -1;
		}
		catch (RemoteException e)
		{
			return -1;
		}
	}

	//deletes the picture from the cloud; the list is asked for again once it is gone
	public void delete(CloudFileItem item)
	{
		try
		{
			business.deleteCloudFile(Collections.singletonList(item));
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	//the file of md5 in folder, or null after asking the service for it
	private String fetch(String md5, File folder, boolean preview)
	{
		File file = new File(folder, md5);
		if (file.exists())
		{
			return file.getPath();
		}
		ICloudBusiness connected = business;
		List<CloudFileItem> wanted = new ArrayList<CloudFileItem>();
		synchronized (items)
		{
			for (CloudFileItem item : items)
			{
				if (item.mMd5.equals(md5))
				{
					wanted.add(item);
				}
			}
		}
		try
		{
			if (connected != null && !wanted.isEmpty())
			{
				if (preview)
				{
					connected.getCloudPreview(wanted);
				}
				else
				{
					connected.getCloudThumb(wanted);
				}
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private void requestList(int page)
	{
		try
		{
			if (page == 0)
			{
				loading.clear();
			}
			listPage = page;
			listTaskId = business.getCloudImageList("", 0, page, PAGE_SIZE);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	//a page of the list: a full one asks for the next, the last one replaces the list
	private void listed(long taskId, int resultCode, List images)
	{
		synchronized (loading)
		{
			if (taskId != listTaskId)
			{
				return;
			}
			listTaskId = -1;
			if (resultCode != 0)
			{
				changed();
				return;
			}
			for (Object image : images)
			{
				ImageInfoParcelable info = (ImageInfoParcelable) image;
				CloudFileItem item = new CloudFileItem();
				item.mFileName = info.sImageName;
				item.mFileTime = info.lPicTime;
				item.mFileSize = info.iImgSize;
				item.mSrcFileFolder = info.sFolderPath;
				item.mMd5 = info.sImgMd5;
				item.mUploadTime = info.lupdateTime;
				item.mTag = info.sTag;
				item.mPicId = info.iPicId;
				loading.add(item);
			}
			if (images.size() == PAGE_SIZE)
			{
				requestList(listPage + 1);
				return;
			}
			synchronized (items)
			{
				items.clear();
				items.addAll(loading);
			}
			try
			{
				business.getCloudData(BusinessProcess.CLOUD_BUSINESS_TYPE_GET_CLOUD_SIZE);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
		changed();
	}

	//keeps the thumbnails or previews that came, under their md5
	private void save(List images, File folder)
	{
		CloudUtil.checkSaveFolder(folder.getPath());
		for (Object image : images)
		{
			ImageInfoParcelable info = (ImageInfoParcelable) image;
			if (info.iImgRet == 0)
			{
				CloudUtil.write(folder.getPath() + "/", info.vImageContent, info.sImgMd5);
			}
		}
		changed();
	}

	private final ServiceConnection loginConnection = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			ICloudLogin connected = ICloudLogin.Stub.asInterface(service);
			try
			{
				connected.registerCallback(loginCallback);
				login = connected;
				changed();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}

		public void onServiceDisconnected(ComponentName name)
		{
			login = null;
		}
	};

	//an auto login's end: logged in, the list is asked for at the next isAvailable
	private final ICloudLoginCallback loginCallback = new ICloudLoginCallback.Stub()
	{
		public void autoLoginResult(boolean result, int resultCode, boolean isExist, String nickName)
		{
			autoLoggingIn = false;
			changed();
		}

		public void loginResult(boolean bCallback, int resultCode, boolean isQQMX, String nickName)
		{
		}

		public void loginRefreshVerify(boolean bCallback, int resultCode)
		{
		}

		public void logout()
		{
		}
	};

	private final ICloudBusinessCallback callback = new ICloudBusinessCallback.Stub()
	{
		public void businessResult(int type, long taskId, int resultCode, List images)
		{
			switch (type)
			{
				case BusinessProcess.CLOUD_BUSINESS_TYPE_IMAGE_LIST:
					listed(taskId, resultCode, images);
					break;
				case BusinessProcess.CLOUD_BUSINESS_TYPE_GET_THUMB:
					save(images, thumbFolder);
					break;
				case BusinessProcess.CLOUD_BUSINESS_TYPE_GET_PREVIEW:
					save(images, previewFolder);
					break;
				case BusinessProcess.CLOUD_BUSINESS_TYPE_DELETE_FILE:
					if (resultCode == 0)
					{
						synchronized (loading)
						{
							requestList(0);
						}
					}
					break;
			}
		}

		public void cloudSizeResult(long taskId, int resultCode, double used, double total, int amount)
		{
			if (resultCode == 0)
			{
				usedSize = (long) used;
				changed();
			}
		}

		//a finished upload adds to the list; a download tells its state and brings an original
		public void transportStatus(TransportFileItem item)
		{
			if (item.mTransportType == TransportFileItem.TRANSPORT_TYPE_DOWNLOAD)
			{
				changed();
			}
			else if (item.mTransportState == TransportFileItem.TRANSPORT_STATE_FINISH)
			{
				synchronized (loading)
				{
					requestList(0);
				}
			}
		}
	};
}
