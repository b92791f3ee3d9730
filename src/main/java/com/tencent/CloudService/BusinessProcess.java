/*
 * Turns cloud requests into GetCloudInfo tasks and reports their results to one BusinessObserver.
 * Most requests get an id from CloudService.getId() and run on a new thread of their own. Each
 * method returns that id at once, so the caller can match it to the later businessComplete call.
 * Thumbnail and preview requests are handled differently: they are queued by md5 and fed in
 * batches to two ThreadManagers, and a new batch starts only when its manager reports no active
 * task. The finish callbacks free a batch's md5s and start the next batch. onDestory stops both
 * managers and empties every queue.
 */
package com.tencent.CloudService;

import LorlaRa.ImageInfo;

import android.content.Context;

import com.tencent.CloudService.NetworkOperating.GetCloudInfo;
import com.tencent.CloudService.NetworkOperating.TransportTask;
import com.tencent.CloudService.NetworkOperating.TransportTaskObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessProcess implements TransportTaskObserver
{

	private static final String TAG = "InfoProcess";
	// 云上业务常量定义
	public static final int CLOUD_BUSINESS_TYPE_NOTING = 0; //无任何云端业务
	public static final int CLOUD_BUSINESS_TYPE_LOGIN = 1; //登入云端业务
	public static final int CLOUD_BUSINESS_TYPE_SUMBIT_VERIFY = 2; //提交验证码
	public static final int CLOUD_BUSINESS_TYPE_REFRESH_VERIFY = 3; //刷新验证码
	public static final int CLOUD_BUSINESS_TYPE_IMAGE_LIST = 11; //图片列表
	public static final int CLOUD_BUSINESS_TYPE_GET_CLOUD_SIZE = 12; //获取云端硬盘空间
	public static final int CLOUD_BUSINESS_TYPE_DELETE_FILE = 13; //删除云端文件
	public static final int CLOUD_BUSINESS_TYPE_GET_THUMB = 14; //获取缩略图
	public static final int CLOUD_BUSINESS_TYPE_GET_PREVIEW = 15; //获取预览图
	public static final int CLOUD_BUSINESS_TYPE_GET_LOCATION = 16;

	public static final String CLOUD_INFO_TASK_ID = "cloud_info_task_id";
	public static final String CLOUD_INFO_RESULT = "cloud_info_result";
	public static final int CLOUD_INFO_RESULT_SUCCESS = 1;
	public static final int CLOUD_INFO_RESULT_FAIL = 2;
	public static final String CLOUD_INFO_DATA = "cloud_info_data";

	/**
	 * Static, so observer callbacks from every instance and every task thread are serialized on
	 * one lock.
	 */
	private static byte[] mLock = new byte[0];

	private Context mContext;
	private ThreadManager mTMGetThumb = new ThreadManager(); //获取缩略图的线程管理器
	private ThreadManager mTMGetPreview = new ThreadManager(); //获取预览图的线程管理器

	private BusinessObserver mObserver;

	/**
	 * Pending thumbnail requests keyed by md5; an entry leaves this map when startGetThumb puts it
	 * into a batch.
	 */
	private ConcurrentHashMap mGetThumbList = new ConcurrentHashMap(); //获取缩略图列表
	private ConcurrentHashMap mGetPreviewList = new ConcurrentHashMap(); //获取预览图列表
	/**
	 * md5s already handed to a running batch; together with the pending map this keeps the same
	 * file from being queued twice until the finish callback removes it.
	 */
	private Set mStartThumbList = new HashSet(); //启动获取缩略图列表
	private Set mStartPriviewList = new HashSet(); //启动获取预览图列表
	
	/**
	 * Static and overwritten by every getCloudThumb/getCloudPreview call; each batch created
	 * afterwards uses the latest value, including batches of files queued under an earlier key.
	 */
	private static String mVKey;

	//构造
	public BusinessProcess(Context context, BusinessObserver observer)
	{
		mContext = context;
		mObserver = observer;
	}

	//启动预览图线程（同时最多一个线程，每次取一个文件）
	private void startGetPreview()
	{
		// Keeps creating single-file preview tasks while the preview manager reports no active
		// task and files are waiting; each file moves from the pending map to the started set
		// before its task is built.
		while (mTMGetPreview.activeCount() < 1 && mGetPreviewList.size() > 0)
		{
			ArrayList cloudFileList = new ArrayList();
			Iterator iterator = mGetPreviewList.keySet().iterator();
			int fileCount = 0;
			while (fileCount < 1 && iterator.hasNext())
			{
				String key = (String) iterator.next();
				CloudFileItem temp = (CloudFileItem) mGetPreviewList.get(key);
				mGetPreviewList.remove(key);
				mStartPriviewList.add(key);
				cloudFileList.add(temp);
				fileCount++;
			}

			long taskId = CloudService.getId();
			GetCloudInfo getCloudInfo = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_GET_PREVIEW);

			getCloudInfo.setVKey(mVKey);
			getCloudInfo.addFileList(cloudFileList);
			getCloudInfo.addObserver(this);

			mTMGetPreview.add(getCloudInfo);
		}
	}

	//启动缩略图线程（同时最多一个线程，每次最多取十个文件）
	private void startGetThumb()
	{
		// Same scheme as previews but with up to 10 files per task: with 25 files queued, one pass
		// moves 10 md5s into mStartThumbList and leaves 15 pending for later passes.
		while (mTMGetThumb.activeCount() < 1 && mGetThumbList.size() > 0)
		{
			ArrayList cloudFileList = new ArrayList();
			Iterator iterator = mGetThumbList.keySet().iterator();
			int fileCount = 0;
			while (fileCount < 10 && iterator.hasNext())
			{
				String key = (String) iterator.next();
				CloudFileItem temp = (CloudFileItem) mGetThumbList.get(key);
				// Removing entries while iterating is allowed with a ConcurrentHashMap keySet
				// iterator; it does not throw ConcurrentModificationException.
				mGetThumbList.remove(key);
				mStartThumbList.add(key);
				cloudFileList.add(temp);
				fileCount++;
			}

			long taskId = CloudService.getId();
			GetCloudInfo getCloudInfo = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_GET_THUMB);

			getCloudInfo.setVKey(mVKey);
			getCloudInfo.addFileList(cloudFileList);
			getCloudInfo.addObserver(this);

			mTMGetThumb.add(getCloudInfo);
		}
	}

	//从云端获取图片列表(异步)
	//vkey					//验证客户端的标识
	//businessType			//业务类型
	//cloudPath				//云端地址
	//beginTime				//查询开始时间
	//pageSize				//查询的数量
	//pageIndex				//第几页
	//返回						//任务id
	public synchronized long getCloudImageList(String vkey, int businessType, String cloudPath, final long beginTime, final int pageSize,
			final int pageIndex)
	{
		//创建
		long taskId = CloudService.getId();
		// businessType is passed through as given, so the caller picks the list type, e.g.
		// CLOUD_BUSINESS_TYPE_IMAGE_LIST.
		GetCloudInfo getCloudInfo = new GetCloudInfo(mContext, taskId, businessType);

		getCloudInfo.setVKey(vkey);
		getCloudInfo.setGetImageParameter(cloudPath, beginTime, pageSize, pageIndex);
		getCloudInfo.addObserver(this);
		// Runs on a new unmanaged thread; the result arrives later through onTaskComplete or
		// onTaskFail with this task id.
		new Thread(getCloudInfo).start();

		return taskId;
	}

	//获取云端信息总接口
	//用户cloud类的业务
	//参数：
	//vkey							//验证码
	//businessType					//业务类型
	//返回值							//任务id
	public synchronized long getCloudInfo(String vkey, int businessType)
	{
		//增加任务
		long taskId = CloudService.getId();

		// Generic entry for requests that need only the vkey; businessType is handed to the task
		// unchanged.
		GetCloudInfo task = new GetCloudInfo(mContext, taskId, businessType);

		task.setVKey(vkey);
		task.addObserver(this);
		new Thread(task).start();

		return taskId;
	}

	/**
	 * Unlike most other request methods this one is not synchronized; it only builds and starts
	 * its own task.
	 */
	public long getCloudLocation(String vkey, double latitude, double longitude) {
		//增加任务
		long taskId = CloudService.getId();
		
		GetCloudInfo getCloudInfo = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_GET_LOCATION);
		
		getCloudInfo.setVKey(vkey);
		getCloudInfo.setGetLocationParameter(latitude, longitude);
		getCloudInfo.addObserver(this);
		new Thread(getCloudInfo).start();
		
		return taskId;
	}

	//登录云端
	//用户cloud类的业务
	//参数：
	//name：登录名
	//pws：密码
	//返回值：任务id
	public synchronized long login(String name, String pws)
	{
		//增加任务
		long taskId = CloudService.getId();

		GetCloudInfo loginCloudInfo = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_LOGIN);

		// No vkey is set here; the login task gets only the name and password.
		loginCloudInfo.setLoginParameter(name, pws);
		loginCloudInfo.addObserver(this);
		new Thread(loginCloudInfo).start();

		return taskId;
	}

	//验证码提交
	//vkey：检验
	//vrfy：验证码
	//return：返回任务id
	public synchronized long sumbitVerify(String vkey, String vrfy, String vtk)
	{

		//增加任务
		long taskId = CloudService.getId();

		GetCloudInfo task = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_SUMBIT_VERIFY);

		task.setSumbitVerifyParameter(vkey, vrfy, vtk);
		task.addObserver(this);
		new Thread(task).start();

		return taskId;
	}

	//刷新验证码
	//vkey：检验
	//pic：图片
	//return：返回任务id
	public synchronized long refreshVerify(String vkey, String pic)
	{

		//增加任务
		long taskId = CloudService.getId();

		GetCloudInfo task = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_REFRESH_VERIFY);

		task.setRefreshVerifyParameter(vkey, pic);
		task.addObserver(this);
		new Thread(task).start();

		return taskId;
	}

	//删除云端上的文档
	//vkey：检验
	//文件列表
	public long deleteCloudFile(String vkey, List<CloudFileItem> cloudFileList)
	{
		//增加任务
		long taskId = CloudService.getId();

		GetCloudInfo task = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_DELETE_FILE);

		task.setVKey(vkey);
		// The whole list goes out as one unqueued task, not through the thumb/preview batching.
		task.addFileList(cloudFileList);
		task.addObserver(this);
		new Thread(task).start();

		return taskId;
	}

	//获取缩略图
	//vkey：检验	
	//cloudFileList：云文件列表
	public void getCloudThumb(String vkey, List<CloudFileItem> cloudFileList)
	{
		for (int i = 0; i < cloudFileList.size(); ++i)
		{
			// Skip an md5 that is already waiting or already in a running batch, so repeated
			// requests for the same file create no second download.
			if (!mGetThumbList.containsKey(cloudFileList.get(i).mMd5) && !mStartThumbList.contains(cloudFileList.get(i).mMd5)) //防止重复添加
				mGetThumbList.put(cloudFileList.get(i).mMd5, cloudFileList.get(i));
		}

		mVKey = vkey;
		// If a thumb task is already active this starts nothing, and the queued files wait for
		// finishGetThumb.
		startGetThumb();
	}

	//获取预览图
	//vkey：检验	
	//cloudFileList：云文件列表	
	public void getCloudPreview(String vkey, List<CloudFileItem> cloudFileList)
	{
		for (int i = 0; i < cloudFileList.size(); ++i)
		{
			if (!mGetPreviewList.containsKey(cloudFileList.get(i).mMd5) && !mStartPriviewList.contains(cloudFileList.get(i).mMd5)) //防止重复添加
				mGetPreviewList.put(cloudFileList.get(i).mMd5, cloudFileList.get(i));
		}

		mVKey = vkey;
		startGetPreview();
	}

	//取消获取预览图片
	public void cancelGetCloudPreview(String md5)
	{
		{
			// Only a pending request can be withdrawn; an md5 already in a started batch stays
			// there until finishGetPreview.
			mGetPreviewList.remove(md5);
		}
	}

	//取消获取缩略图
	public void cancelGetCloudThumb(String md5)
	{
		{
			// As with previews, a thumbnail already in a running batch is not affected.
			mGetThumbList.remove(md5);
		}
	}

	//================以下是回调===========================
	//终止获取预览图
	public void finishGetPreview(boolean isSuccess, int resultId, long taskId, ArrayList imageList)
	{
		// Removes the finished task from mTMGetPreview before startGetPreview checks activeCount;
		// the returned images' md5s leave the started set, so those files can be requested again.
		mTMGetPreview.stop(taskId);
		for (int i = 0; i < imageList.size(); ++i)
		{
			mStartPriviewList.remove(((ImageInfo) imageList.get(i)).sImgMd5);
		}
		startGetPreview();
	}

	//终止获取缩略图
	public void finishGetThumb(boolean isSuccess, int resultId, long taskId, ArrayList imageList)
	{
		// Same order as finishGetPreview: stop the task, release its md5s, then launch the next
		// queued batch.
		mTMGetThumb.stop(taskId);
		for (int i = 0; i < imageList.size(); ++i)
		{
			mStartThumbList.remove(((ImageInfo) imageList.get(i)).sImgMd5);
		}
		startGetThumb();
	}

	//销毁管理器
	public void onDestory()
	{
		// Stops running tasks and drops all queued and started md5s, so a later request for any
		// file is accepted again.
		mTMGetThumb.stop();
		mTMGetPreview.stop();
		mGetThumbList.clear();
		mGetPreviewList.clear();
		mStartThumbList.clear();
		mStartPriviewList.clear();
	}

	//传输任务的创建回调【增加】
	@Override
	public void onTaskCreate(TransportTask task)
	{
		synchronized (mLock)
		{

		}
	}

	//传输任务开始的回调
	@Override
	public void onTaskStart(TransportTask task)
	{
		synchronized (mLock)
		{

		}
	}

	//传输任务进度的回调【起用】
	@Override
	public void onTaskProgress(TransportTask task)
	{
		synchronized (mLock)
		{

		}
	}

	//传输任务成功完成的回调【成功】
	@Override
	public void onTaskComplete(TransportTask task)
	{
		synchronized (mLock)
		{
				// Passes business type, response data and task id to the observer while holding
				// mLock.
				mObserver.businessComplete(task.mCloudBusinessType, task.getRspData(), task.mTaskId);
		}
	}

	//传输任务失败的回调【失败】
	@Override
	public void onTaskFail(TransportTask task)
	{
		synchronized (mLock)
		{
			// Failure reaches the observer as the same businessComplete call with null data, so
			// null marks a failed task.
			mObserver.businessComplete(task.mCloudBusinessType, null, task.mTaskId);
		}

	}
}
