/*
 * Runs a one-at-a-time upload queue of TransportFileItem entries, driven by CloudTimer callbacks
 * and by TransportTaskObserver callbacks from UploadFile threads. startProcess checks the
 * auto-upload flag, the key and the network, then hands the first waiting item to process, which
 * starts at most one thread through ThreadManager. Task callbacks record each item's state and
 * progress and tell the observer; after a finish or failure, a 1-second timer and then a 100 ms
 * start timer call startProcess again. The queue, timers, flag and key are static, so every
 * instance shares them, while the three locks belong to each instance.
 */
package com.tencent.CloudService;

import android.content.Context;
import android.os.BatteryManager;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.NetworkBase.CheckNetwork;
import com.tencent.CloudService.NetworkOperating.TransportTask;
import com.tencent.CloudService.NetworkOperating.TransportTaskObserver;
import com.tencent.CloudService.NetworkOperating.UploadFile;
import com.tencent.common.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class UploadQueueProcess implements CloudTimer.CloudTimerObserver, TransportTaskObserver{
	private static final String TAG = "UploadQueueProcess";

	private static final int CLOUDTIMER_START_ID = 1;				//启动管线的计时器id
	private static final int CLOUDTIMER_CONDITION_ID = 2;			//检查条件是否满足的计时器id
	private static final int CLOUDTIMER_TRANSPORT_ID = 3;			//启动下一个上传任务的计时器id
	private static final int CLOUDTIMER_START_TIME = 100;			//启动管线计时器超时
	/**
	 * 600000 ms is ten minutes between network rechecks when startProcess finds the network not
	 * ready.
	 */
	private static final int CLOUDTIMER_CONTITION_TIME = 600000;	//检查条件是否满足计时器超时
	private static final int CLOUDTIMER_TRANSPORT_TIME = 1000;		//启动下一个上传任务的计时器超时
	private static CloudTimer mCloudTimerStart = null;				//用来启动管线的计时器
	private static CloudTimer mCloudTimerCondition = null;			//检查条件是否满足的计时器
	private static CloudTimer mCloudTimerTransport = null;			//启动下一个上传任务的计时器
	
	/**
	 * Holds TransportFileItem objects; states used here are 0 waiting, 1 paused, 2 handed to a
	 * thread, 3 running, 4 success, 5 failed and 6 file already exists.
	 */
	private static ArrayList  mTransportQueue = new ArrayList();
	private static ThreadManager mThreadManager = new ThreadManager();
	private byte[] mQueueLock = new byte[0];
	private byte[] mObserverLock = new byte[0];
	private byte[] mProcessLock = new byte[0];
    private Context mContext;

	private UploadTransportObserver mObserver;						//观察者对象
	private static boolean mAutoUpload = true;						//是否自动上传标志位
	
	private static String vKey = null;								//上传中需要使用的Key
	
	/**
	 * Passed to CheckNetwork.isNetworkReady by startProcess, so outside code must update these for
	 * the battery check to reflect the device.
	 */
	public static int BATTERY_LEVEL = 100;							//留给外部调用使用
	public static int BATTERY_LSTATUS = BatteryManager.BATTERY_STATUS_FULL;	//留给外部调用使用



	//  构造函数
	public UploadQueueProcess(Context context,UploadTransportObserver observer)
	{
        mContext = context;
		mObserver = observer;

	}

	//	启动下一个上传任务的计时器
	private void nextTransport()
	{
		// A timer that is still running is kept, so several completions within the same second
		// schedule only one restart.
		if ((mCloudTimerTransport == null) || (!mCloudTimerTransport.isStart()) )
		{
			mCloudTimerTransport = new CloudTimer(CLOUDTIMER_TRANSPORT_ID, CLOUDTIMER_TRANSPORT_TIME);
			LogUtil.d(TAG, "等待1秒后重启上传队列");
			mCloudTimerTransport.addObserver(this);
			mCloudTimerTransport.start();
		}
	}

	
	
	
	//	处理调度,启动线程
	private void process()
	{
		// Scans in queue order and starts the first item in state 0 that is not type 1; for
		// example, with states [4, 0 type 1, 0 type 0] index 2 is started. State 2 is set only if
		// ThreadManager accepts the task, otherwise the item stays waiting for a later pass.
		if (mThreadManager.activeCount()<1)
		{
			int i;
			for (i=0; i<mTransportQueue.size(); i++)
			{
				TransportFileItem tfitem = (TransportFileItem)mTransportQueue.get(i);
				if ( (tfitem.mTransportState == 0) && 
					(tfitem.mTransportType != 1) )
				{
					UploadFile uploadfile = new UploadFile(mContext,tfitem,vKey);
					uploadfile.addObserver(this);
					if (mThreadManager.add(uploadfile))
						tfitem.mTransportState = 2;
				}
				if (mThreadManager.activeCount() >= 1)		//最大线程为1
					break;
			}
		}
	}
	
	//	停止某个线程
	private void stop(long transportID)
	{
		mThreadManager.stop(transportID);
	}
	
	//	取消某个正在上传的任务
	public void cancel(long transportID)
	{
		synchronized(mQueueLock)
		{	
			TransportFileItem tfi = getItem(transportID);
			if (tfi != null)
			{
				stop(transportID);	//停止这个线程
				// For type 1 items that did not end in state 4 or 6, the partial file at
				// mDownloadFileFolder + mFileName is removed.
				if ( (tfi.mTransportType == 1) && 
					(tfi.mTransportState != 4) &&
					(tfi.mTransportState != 6) )
				{
					File tempfile = new File(tfi.mDownloadFileFolder + tfi.mFileName);
					if (tempfile.exists())
						tempfile.delete();
				}
				// After removing the item, startProcess is called so the next waiting item can
				// take the freed thread.
				delete(transportID);
				startProcess();
			}
		}
	}
	//	取消全部正在上传的任务
	public void cancelAll()
	{
		synchronized(mQueueLock)
		{
			LogUtil.d(TAG, "上传队列取消全部任务");
			// Threads are stopped before the queue is cleared, so no callback finds its item after
			// this point; getItem would return null for it.
			stop();
			for (int i=0; i<mTransportQueue.size(); i++)
			{
				TransportFileItem tfi = (TransportFileItem)mTransportQueue.get(i);

				
				if ( (tfi.mTransportType == 1) && 
					(tfi.mTransportState != 4) &&
					(tfi.mTransportState != 6) )
				{
					File tempfile = new File(tfi.mDownloadFileFolder + tfi.mFileName);
					if (tempfile.exists())
						tempfile.delete();
				}
			}
			mTransportQueue.clear();
		}
	}
	//	删除某个传输项
	public boolean delete(long id)
	{
		synchronized(mQueueLock)
		{	
			for (int i=0; i<mTransportQueue.size(); i++)
			{
				TransportFileItem tfitem = (TransportFileItem)mTransportQueue.get(i);
				if (tfitem.mTransportId == id)
				{
					stop(id);
					mTransportQueue.remove(i);
					return true;
				}
			}
			return false;
		}
	}
	
	//	返回当前某个传输项
	public TransportFileItem getItem(long id)
	{
		synchronized(mQueueLock)
		{	
			for (int i=0; i<mTransportQueue.size(); i++)
			{
				TransportFileItem tfitem = (TransportFileItem)mTransportQueue.get(i);
				if (tfitem.mTransportId == id)
				{
					// Fetches the same element again; the result equals tfitem.
					tfitem = (TransportFileItem)mTransportQueue.get(i);
					return tfitem;
				}
			}
			return null;
		}
	}
	
	//  返回队列内容
	public ArrayList getTransportQueue()
	{
		synchronized(mQueueLock)
		{	
			// The list itself is returned, not a copy, so changes made by the caller are changes
			// to the queue.
			return mTransportQueue;
		}
	}
	//  UploadQueueProcess的销毁
	public void onDestory()
	{
		cancelAll();
	}
	
	//	网络传输线程完成回调
	@Override
	public void onTaskComplete(TransportTask transportTask) {
		synchronized(mObserverLock)
		{
			TransportFileItem tfi = getItem(transportTask.mTaskId);		
			if (tfi != null)
			{
				UniPacket rspTransportPacket = new UniPacket();
				// The response is decoded as a UniPacket and the result code is read as an Integer
				// under the empty-string key. A result of 0 gives state 4, -5 gives state 6, and
				// any other code gives state 5.
				rspTransportPacket.decode(transportTask.getRspData());
				int result = (Integer) rspTransportPacket.get("");
				
				if (result == 0)
				{
					tfi.mTransportProgress = transportTask.mProgress;
					if (tfi.mTransportType != 1)
						LogUtil.d(TAG, "upload " + tfi.mLocalFileFolder + tfi.mFileName + " success!");
					tfi.mTransportState = 4;
				}
				else if (-5 == result)
				{
					LogUtil.d(TAG, "文件已存在:" + tfi.mLocalFileFolder + tfi.mFileName);
					tfi.mTransportState = 6;
				}
				else
				{
					LogUtil.d(TAG, "上传失败错误代码:" + String.valueOf(result));
					tfi.mTransportState = 5;
				}
				
				
				// The observer is told on all three outcomes with true as the first argument,
				// which marks this path apart from onTaskFail, which passes false and code 0.
				mObserver.uploadTransportComplete(true, result, tfi);
				stop(tfi.mTransportId);
			}			
			// Runs even when the item was deleted meanwhile, so the queue still moves on to the
			// next waiting item.
			nextTransport();
		}
	}

	
	@Override	//	网络传输线程创建
	public void onTaskCreate(TransportTask transportTask) {
		synchronized(mObserverLock)
		{
			TransportFileItem tfi = getItem(transportTask.mTaskId);		
			if (tfi != null)
				tfi.mTransportState = 2;
		}
	}

	@Override	//	网络传输线程失败
	public void onTaskFail(TransportTask transportTask) {
		synchronized(mObserverLock)
		{
			TransportFileItem tfi = getItem(transportTask.mTaskId);
			if (tfi != null)
			{
				// The progress reached before failure is kept; start or startAll later reset it to
				// 0 when retrying.
				tfi.mTransportState = 5;
				tfi.mTransportProgress = transportTask.mProgress;
				stop(tfi.mTransportId);
				mObserver.uploadTransportComplete(false, 0, tfi);	//上传失败
			}
			nextTransport();
		}
	}


	@Override	//	网络传输线程进度更新
	public void onTaskProgress(TransportTask transportTask) {
		synchronized(mObserverLock)
		{
			TransportFileItem tfi = getItem(transportTask.mTaskId);
			if (tfi != null)
			{
				tfi.mTransportState = 3;
				tfi.mTransportProgress = transportTask.mProgress;
			}		
		}
	}


	@Override	//	网络传输线程开始
	public void onTaskStart(TransportTask transportTask) {
		synchronized(mObserverLock)
		{
			TransportFileItem tfi = getItem(transportTask.mTaskId);
			if (tfi != null)
				tfi.mTransportState = 3;
		}
	}


	@Override	//	计时器回调
	public void timerCall(int EventId) {
		// Every path ends in startProcess: the start timer calls it at once, and the condition and
		// transport timers each arm a new 100 ms start timer that then calls it.
		if (CLOUDTIMER_START_ID == EventId)
		{
			startProcess();
		}
		else if (CLOUDTIMER_CONDITION_ID == EventId)
		{
			LogUtil.d(TAG, "上传条件等待结束"); 
			mCloudTimerStart = new CloudTimer(CLOUDTIMER_START_ID, CLOUDTIMER_START_TIME);
			mCloudTimerStart.addObserver(this);
			mCloudTimerStart.start();
		}
		else if (CLOUDTIMER_TRANSPORT_ID == EventId)
		{
			LogUtil.d(TAG, "上传任务等待结束"); 
			mCloudTimerStart = new CloudTimer(CLOUDTIMER_START_ID, CLOUDTIMER_START_TIME);
			mCloudTimerStart.addObserver(this);
			mCloudTimerStart.start();
		}
	}
	


	//	暂停某个正在等待或正在传输的任务
	public void pause(long transportID)
	{
		synchronized(mQueueLock)
		{	
			for (int i=0; i < mTransportQueue.size(); i++)
			{
				TransportFileItem tfi = (TransportFileItem)mTransportQueue.get(i);
				if (tfi.mTransportId == transportID)
				{
					// Only states 0, 2 and 3 can be paused; finished or already paused items are
					// left alone, and the loop stops at the first matching id either way.
					if ( (tfi.mTransportState == 0) ||
						(tfi.mTransportState == 2) ||
						(tfi.mTransportState == 3) )
					{
						stop(transportID);	//停止这个线程
						if (tfi.mTransportType == 1)
						{
							File tempfile = new File(tfi.mDownloadFileFolder + tfi.mFileName);
							if (tempfile.exists())
								tempfile.delete();
						}
						
						tfi.mTransportState = 1;
						// Progress resets to 0 because pausing drops the partial work; a resumed
						// item starts over.
						tfi.mTransportProgress = 0;
					}
				
					break;
				}
			}

		}
	}
	//	暂停所有正在等待或正在传输的任务
	public void pauselAll()
	{
		synchronized(mQueueLock)
		{	
			stop();				//停止当前所有线程
			for (int i=0; i<mTransportQueue.size(); i++)
			{
				TransportFileItem tfi = (TransportFileItem)mTransportQueue.get(i);
				if ( (tfi.mTransportState == 0) ||
					(tfi.mTransportState == 2) ||
					(tfi.mTransportState == 3) )
				{
					if (tfi.mTransportType == 1)
					{
						File tempfile = new File(tfi.mDownloadFileFolder + tfi.mFileName);
						if (tempfile.exists())
							tempfile.delete();
					}
					tfi.mTransportState = 1;
					tfi.mTransportProgress = 0;
				}
			}
		}
	}



	//	设置是否能自动上传
	public void setAutoUpload(boolean autoUpload)
	{
		// When false, startProcess returns at once, so nothing new starts until this is set true
		// again.
		mAutoUpload = autoUpload;
	}
	
	//	设置上传中的Key
	public void setVKey(String Key)
	{
		vKey = Key;
	}

	//	启动某个暂停或失败的任务
	public void start(long transportID)
	{
		synchronized(mQueueLock)
		{	
			for (int i=0; i < mTransportQueue.size(); i++)
			{
				TransportFileItem tfi = (TransportFileItem)mTransportQueue.get(i);
				if (tfi.mTransportId == transportID)
				{
					// Only paused (1) or failed (5) items restart; the item goes back to state 0
					// and startProcess tries to run it straight away.
					if ( (tfi.mTransportState == 1) ||
						(tfi.mTransportState == 5) )
					{
						if (tfi.mTransportType == 1)
						{
							File tempfile = new File(tfi.mDownloadFileFolder + tfi.mFileName);
							if (tempfile.exists())
								tempfile.delete();
						}
						tfi.mTransportState = 0;
						tfi.mTransportProgress = 0;
						startProcess();
					}
					
					break;
				}
			}

		}
	}
	//	启动所有暂停或失败的任务
	public void startAll()
	{
		synchronized(mQueueLock)
		{	
			for (int i=0; i<mTransportQueue.size(); i++)
			{
				TransportFileItem tfi = (TransportFileItem)mTransportQueue.get(i);
				if ( (tfi.mTransportState == 1) ||
					(tfi.mTransportState == 5) )
				{
					if (tfi.mTransportType == 1)
					{
						File tempfile = new File(tfi.mDownloadFileFolder + tfi.mFileName);
						if (tempfile.exists())
							tempfile.delete();
					}
					tfi.mTransportState = 0;
					tfi.mTransportProgress = 0;
				}
			}
			// Called once after every eligible item is reset, and also when no item changed.
			startProcess();
		}
	}


	//	开始上传队列的遍历
	public void startProcess() 
	{
		// Locks are taken in the order mQueueLock, then mProcessLock.
		synchronized(mQueueLock)
		{
		synchronized(mProcessLock)
		{
			if (!mAutoUpload)
			{
				LogUtil.d(TAG, "设置选项wifi环境下禁止自动上传");
				return;
			}
				
			// With no thread running and every item in state 4, 5 or 6, the observer gets
			// uploadProcessComplete. An empty queue also counts as finished, because finishFlag
			// stays true.
			if (mThreadManager.activeCount() == 0)
			{
				boolean finishFlag = true;
				for (int i=0; i<mTransportQueue.size(); i++)
				{
					TransportFileItem tfitem = (TransportFileItem)mTransportQueue.get(i);
					if (	(tfitem.mTransportState != 4)
						&&	(tfitem.mTransportState != 5)
						&&	(tfitem.mTransportState != 6))
					{
						finishFlag = false;
						break;
					}
				}
				if (finishFlag)
				{
					mObserver.uploadProcessComplete();
					return;
				}
			}
			// A null or empty vKey stops the run here without arming any timer, so nothing retries
			// on its own until another call such as setVKey followed by startProcess.
			if ((vKey != null) && (vKey.length() != 0))
			{
				if (CheckNetwork.isNetworkReady(mContext,BATTERY_LSTATUS, BATTERY_LEVEL))					//网络正常
				{
					LogUtil.d(TAG, "上传条件成立"); 
					// While the 1-second gap after a finished task is running, process is skipped;
					// the transport timer's callback will call startProcess again.
					if ((mCloudTimerTransport != null) && (mCloudTimerTransport.isStart()) )
					{
						LogUtil.d(TAG, "正在上传间隔..."); 
					}
					else
					{
						LogUtil.d(TAG, "启动上传队列"); 
						process();												//对上传队列进行过流程调度
					}
				}
				else
				{
					// When the network is not ready, at most one ten-minute recheck timer is
					// active at a time.
					if( (mCloudTimerCondition == null) || (!mCloudTimerCondition.isStart())	)
					{
						mCloudTimerCondition = new CloudTimer(CLOUDTIMER_CONDITION_ID,CLOUDTIMER_CONTITION_TIME);
						mCloudTimerCondition.addObserver(this);
						mCloudTimerCondition.start();
						LogUtil.d(TAG, "启动上传条件测试"); 
					}
					else
						LogUtil.d(TAG, "正在等待下次上传条件测试"); 
				}
			}
			else
			{
				LogUtil.d(TAG, "vkey无效"); 
			}
		}
			
		}
		

	}

	//	停止所有的上传线程
	public void stop()
	{
		// Stops every thread in ThreadManager but leaves item states unchanged; pauselAll and
		// cancelAll set the states themselves after calling this.
		mThreadManager.stop();
	}
}
