package com.tencent.CloudService;

import LorlaRa.ImageInfo;
import LorlaRa.UserSize;
import Qrom.LoginRsp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.CloudInterface.ICloudBusiness;
import com.tencent.CloudService.CloudInterface.ICloudBusinessCallback;
import com.tencent.CloudService.CloudInterface.ICloudLogin;
import com.tencent.CloudService.CloudInterface.ICloudLoginCallback;
import com.tencent.CloudService.CloudInterface.ICloudTransport;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud album's service. It hosts three binders, picked by the binding intent's action:
 * ICloudLogin for the login screen, ICloudBusiness for the gallery's cloud album and
 * ICloudTransport for the gallery's transport connection. It owns the cloud requests
 * (BusinessProcess), the upload and download queues and their table (CloudDB: a queued item stays
 * there until it is done, so the queues come back when the service starts again), keeps the
 * logged-in account and its vkey, and hands every result to the registered callbacks.
 */
public class CloudService extends Service implements BusinessObserver, UploadTransportObserver,
		DownloadTransportObserver
{
	private static final String TAG = "CloudService";

	public static final String ACTION_LOGIN = "intent_start_login_cloud_service";
	public static final String ACTION_BUSINESS = "intent_start_business_cloud_service";
	public static final String ACTION_TRANSPORT = "intent_start_transport_service";

	//the service's own preferences: the account of the last login and its password, for auto login
	private static final String PREFERENCE = "cloud_service";
	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_PASSWORD = "password";

	//ids start from the clock, so they stay unique across runs, as the ids saved in CloudDB must
	private static long sLastId = System.currentTimeMillis();
	private static int sScreenWidth;

	private BusinessProcess mBusinessProcess;
	private UploadQueueProcess mUploadQueue;
	private DownloadQueueProcess mDownloadQueue;
	private CloudDB mCloudDB;
	private final RemoteCallbackList<ICloudLoginCallback> mLoginCallbacks = new RemoteCallbackList<ICloudLoginCallback>();
	private final RemoteCallbackList<ICloudBusinessCallback> mBusinessCallbacks = new RemoteCallbackList<ICloudBusinessCallback>();

	private volatile String mVKey; //null while no account is logged in
	private String mAccount; //the logged-in account
	private String mLoginAccount; //the account of the latest login request and its password
	private String mLoginPassword;
	private String mSessionKey; //the verify picture's session
	private byte[] mVerifyData;
	private long mAutoLoginId = -1;

	//a new task or transport id
	public static synchronized long getId()
	{
		return ++sLastId;
	}

	//the width that previews are asked for: the screen's, or the one the gallery set
	public static int getScreenWidth()
	{
		return sScreenWidth;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		CloudUtil.setImei(this);
		sScreenWidth = getResources().getDisplayMetrics().widthPixels;
		mBusinessProcess = new BusinessProcess(this, this);
		mUploadQueue = new UploadQueueProcess(this, this);
		mDownloadQueue = new DownloadQueueProcess(this, this);
		// the queues' key and switch are static: a new service has no login yet
		setVKey(null);
		mUploadQueue.setAutoUpload(getSharedPreferences(LoginActivity.LOGIN_PREFERENCE, MODE_PRIVATE)
				.getBoolean(LoginActivity.LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, true));
		mCloudDB = CloudDB.getInstance(this);
		for (Object item : mCloudDB.getAll())
		{
			queue((TransportFileItem) item);
		}
		registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		if (ACTION_LOGIN.equals(intent.getAction()))
		{
			return mLogin;
		}
		if (ACTION_TRANSPORT.equals(intent.getAction()))
		{
			return mTransport;
		}
		return mBusiness;
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(mBatteryReceiver);
		setVKey(null);
		mBusinessProcess.onDestory();
		mUploadQueue.onDestory();
		mDownloadQueue.onDestory();
		mCloudDB.close();
		mLoginCallbacks.kill();
		mBusinessCallbacks.kill();
		super.onDestroy();
	}

	//the upload gate's battery state
	private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			UploadQueueProcess.BATTERY_LSTATUS = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
					BatteryManager.BATTERY_STATUS_UNKNOWN);
			UploadQueueProcess.BATTERY_LEVEL = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
					/ intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		}
	};

	private void setVKey(String vkey)
	{
		mVKey = vkey;
		mUploadQueue.setVKey(vkey);
		mDownloadQueue.setVKey(vkey);
	}

	//puts an item in its queue; downloads are saved in the download folder
	private void queue(TransportFileItem item)
	{
		if (item.mTransportType == TransportFileItem.TRANSPORT_TYPE_DOWNLOAD)
		{
			item.mDownloadFileFolder = CloudCacheManager.DOWNLOAD_DIR;
			mDownloadQueue.getTransportQueue().add(item);
		}
		else
		{
			mUploadQueue.getTransportQueue().add(item);
		}
	}

	private SharedPreferences preferences()
	{
		return getSharedPreferences(PREFERENCE, MODE_PRIVATE);
	}

	private long login(String account, String password)
	{
		mLoginAccount = account;
		mLoginPassword = password;
		return mBusinessProcess.login(account, password);
	}

	//a login or verify submit succeeded: the vkey opens the queues, paused and failed items start again
	private void loggedIn(String vkey)
	{
		mAccount = mLoginAccount;
		preferences().edit().putString(KEY_ACCOUNT, mLoginAccount)
				.putString(KEY_PASSWORD, mLoginPassword).commit();
		setVKey(vkey);
		mUploadQueue.startAll();
		mDownloadQueue.startAll();
	}

	private void logout()
	{
		setVKey(null);
		mAccount = null;
		mUploadQueue.pauselAll();
		mDownloadQueue.pauselAll();
		preferences().edit().clear().commit();
		broadcast(mLoginCallbacks, new Call<ICloudLoginCallback>()
		{
			public void call(ICloudLoginCallback callback) throws RemoteException
			{
				callback.logout();
			}
		});
	}

	private interface Call<T>
	{
		void call(T callback) throws RemoteException;
	}

	//calls every registered callback, one broadcast at a time
	private static <T extends IInterface> void broadcast(RemoteCallbackList<T> callbacks, Call<T> call)
	{
		synchronized (callbacks)
		{
			for (int i = callbacks.beginBroadcast() - 1; i >= 0; i--)
			{
				try
				{
					call.call(callbacks.getBroadcastItem(i));
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
			callbacks.finishBroadcast();
		}
	}

	@Override
	public void businessComplete(final int businessType, byte[] rspData, final long taskId)
	{
		final UniPacket packet = new UniPacket();
		int result = -1;
		if (rspData != null)
		{
			packet.decode(rspData);
			result = packet.<Integer>get("");
		}
		final int resultCode = result;
		final boolean reached = rspData != null;
		switch (businessType)
		{
			case BusinessProcess.CLOUD_BUSINESS_TYPE_LOGIN:
			case BusinessProcess.CLOUD_BUSINESS_TYPE_SUMBIT_VERIFY:
			case BusinessProcess.CLOUD_BUSINESS_TYPE_REFRESH_VERIFY:
				loginComplete(businessType, packet.<LoginRsp>get("rsp"), reached, resultCode, taskId);
				return;
			case BusinessProcess.CLOUD_BUSINESS_TYPE_GET_CLOUD_SIZE:
				final UserSize size = resultCode == 0 ? packet.<UserSize>get("rsp") : new UserSize();
				broadcast(mBusinessCallbacks, new Call<ICloudBusinessCallback>()
				{
					public void call(ICloudBusinessCallback callback) throws RemoteException
					{
						callback.cloudSizeResult(taskId, resultCode, size.dUsing, size.dTotal, size.iAmount);
					}
				});
				return;
		}
		ArrayList images = packet.<ArrayList>get("rsp");
		if (images == null)
		{
			images = new ArrayList();
		}
		if (businessType == BusinessProcess.CLOUD_BUSINESS_TYPE_GET_THUMB)
		{
			mBusinessProcess.finishGetThumb(resultCode == 0, resultCode, taskId, images);
		}
		else if (businessType == BusinessProcess.CLOUD_BUSINESS_TYPE_GET_PREVIEW)
		{
			mBusinessProcess.finishGetPreview(resultCode == 0, resultCode, taskId, images);
		}
		final List<ImageInfoParcelable> parcelables = new ArrayList<ImageInfoParcelable>();
		for (Object image : images)
		{
			parcelables.add(new ImageInfoParcelable((ImageInfo) image));
		}
		broadcast(mBusinessCallbacks, new Call<ICloudBusinessCallback>()
		{
			public void call(ICloudBusinessCallback callback) throws RemoteException
			{
				callback.businessResult(businessType, taskId, resultCode, parcelables);
			}
		});
	}

	//a login, verify submit or verify refresh ended: 0 logs in, 1 brings a verify picture
	private void loginComplete(final int businessType, LoginRsp rsp, final boolean reached,
			final int resultCode, long taskId)
	{
		if (resultCode == 0 && businessType != BusinessProcess.CLOUD_BUSINESS_TYPE_REFRESH_VERIFY)
		{
			loggedIn(rsp.vkey);
		}
		else if (resultCode == 1 || businessType == BusinessProcess.CLOUD_BUSINESS_TYPE_REFRESH_VERIFY
				&& resultCode == 0)
		{
			mSessionKey = rsp.sSessionKey;
			mVerifyData = rsp.sData;
		}
		final boolean auto = taskId == mAutoLoginId;
		final String account = mLoginAccount;
		broadcast(mLoginCallbacks, new Call<ICloudLoginCallback>()
		{
			public void call(ICloudLoginCallback callback) throws RemoteException
			{
				if (businessType == BusinessProcess.CLOUD_BUSINESS_TYPE_REFRESH_VERIFY)
				{
					callback.loginRefreshVerify(reached, resultCode);
				}
				else if (auto)
				{
					callback.autoLoginResult(reached && resultCode == 0, resultCode,
							resultCode != Qrom.result._RESULT_UinNotExist, account);
				}
				else
				{
					callback.loginResult(reached, resultCode, false, account);
				}
			}
		});
	}

	@Override
	public void uploadTransportComplete(boolean success, int resultCode, TransportFileItem item)
	{
		transportStatus(item);
	}

	@Override
	public void uploadProcessComplete()
	{
		// nothing waits for the whole queue: each item was told on its own
	}

	@Override
	public void downloadTransportStatus(TransportFileItem item)
	{
		transportStatus(item);
	}

	@Override
	public void downloadTransportComplete(boolean success, int resultCode, TransportFileItem item)
	{
	}

	@Override
	public void downloadProcessComplete()
	{
	}

	//a finished item leaves the table; the clients hear of every change
	private void transportStatus(final TransportFileItem item)
	{
		if (item.mTransportState == TransportFileItem.TRANSPORT_STATE_FINISH
				|| item.mTransportState == TransportFileItem.TRANSPORT_STATE_EXIST)
		{
			mCloudDB.delete(item);
		}
		broadcast(mBusinessCallbacks, new Call<ICloudBusinessCallback>()
		{
			public void call(ICloudBusinessCallback callback) throws RemoteException
			{
				callback.transportStatus(item);
			}
		});
	}

	private final ICloudLogin.Stub mLogin = new ICloudLogin.Stub()
	{
		public void registerCallback(ICloudLoginCallback callback)
		{
			mLoginCallbacks.register(callback);
		}

		public void unregisterCallback(ICloudLoginCallback callback)
		{
			mLoginCallbacks.unregister(callback);
		}

		public long login(String account, String password)
		{
			return CloudService.this.login(account, password);
		}

		public long submitVerify(String verifyCode)
		{
			return mBusinessProcess.sumbitVerify(mLoginAccount, verifyCode, mSessionKey);
		}

		public long refreshVerify()
		{
			return mBusinessProcess.refreshVerify(mLoginAccount, mSessionKey);
		}

		public byte[] getVerifyData()
		{
			return mVerifyData;
		}

		//switching auto upload on starts the queue
		public void setAutoUpload(boolean autoUpload)
		{
			mUploadQueue.setAutoUpload(autoUpload);
			if (autoUpload)
			{
				mUploadQueue.startProcess();
			}
		}

		public void logout()
		{
			CloudService.this.logout();
		}
	};

	private final ICloudBusiness.Stub mBusiness = new ICloudBusiness.Stub()
	{
		//a new upload or download: kept in the table until done, and started
		public void addTransportItem(TransportFileItem item)
		{
			mCloudDB.insert(item);
			queue(item);
			if (item.mTransportType == TransportFileItem.TRANSPORT_TYPE_DOWNLOAD)
			{
				mDownloadQueue.startProcess();
			}
			else
			{
				mUploadQueue.startProcess();
			}
		}

		public void applicationExit()
		{
			stopSelf();
		}

		//logs in again with the last login's account and password
		public long autoLogin()
		{
			SharedPreferences preferences = preferences();
			mAutoLoginId = CloudService.this.login(preferences.getString(KEY_ACCOUNT, ""),
					preferences.getString(KEY_PASSWORD, ""));
			return mAutoLoginId;
		}

		public boolean canAutoLogin()
		{
			return preferences().getString(KEY_ACCOUNT, "").length() > 0;
		}

		public void cancelDownloadImage(long id)
		{
			TransportFileItem item = mDownloadQueue.getItem(id);
			if (item != null)
			{
				mCloudDB.delete(item);
				mDownloadQueue.cancel(id);
			}
		}

		public void cancelGetCloudPreview(String md5)
		{
			mBusinessProcess.cancelGetCloudPreview(md5);
		}

		public void cancelGetCloudThumb(String md5)
		{
			mBusinessProcess.cancelGetCloudThumb(md5);
		}

		public long deleteCloudFile(List items)
		{
			return mBusinessProcess.deleteCloudFile(mVKey, items);
		}

		public long getCloudData(int type)
		{
			return mBusinessProcess.getCloudInfo(mVKey, type);
		}

		//offset is the page's index, count its size; id is the earliest picture time wanted
		public long getCloudImageList(String path, long id, int offset, int count)
		{
			return mBusinessProcess.getCloudImageList(mVKey,
					BusinessProcess.CLOUD_BUSINESS_TYPE_IMAGE_LIST, path, id, count, offset);
		}

		public void getCloudPreview(List items)
		{
			mBusinessProcess.getCloudPreview(mVKey, items);
		}

		public void getCloudThumb(List items)
		{
			mBusinessProcess.getCloudThumb(mVKey, items);
		}

		public String getCurrentAccount()
		{
			return mAccount;
		}

		public int getDownloadStatus(String md5)
		{
			return mDownloadQueue.getDownloadStatus(md5);
		}

		public boolean isLogin()
		{
			return mVKey != null;
		}

		public void registerCallback(ICloudBusinessCallback callback)
		{
			mBusinessCallbacks.register(callback);
		}

		public void setScreenWidth(int width)
		{
			sScreenWidth = width;
		}

		public void unregisterCallback(ICloudBusinessCallback callback)
		{
			mBusinessCallbacks.unregister(callback);
		}
	};

	private final ICloudTransport.Stub mTransport = new ICloudTransport.Stub()
	{
	};
}
