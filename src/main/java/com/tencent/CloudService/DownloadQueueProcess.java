/*
 * Runs a download queue one task at a time and reports each item's state to a
 * DownloadTransportObserver. Public calls such as start, pause and cancel change item states under
 * mQueueLock and then call startProcess. startProcess either reports that every item has finished
 * or, when a non-empty vKey is set, has process hand the first waiting download to the thread
 * manager as a DownloadFile. That task reports back through the TransportTaskObserver callbacks,
 * which update state and progress, save the response, notify the observer and call startProcess
 * again for the next item. The queue, thread manager and vKey are static, so all instances share
 * them. State codes used here are: 0 waiting, 1 paused, 2 handed to a thread, 3 running, 4 done, 5
 * failed, and 6 already existing (result -5); type 1 marks a download.
 */
package com.tencent.CloudService;

import LorlaRa.ImageInfo;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.NetworkOperating.DownloadFile;
import com.tencent.CloudService.NetworkOperating.TransportTask;
import com.tencent.CloudService.NetworkOperating.TransportTaskObserver;
import com.tencent.util.Logger;

import java.io.File;
import java.util.ArrayList;

public class DownloadQueueProcess implements TransportTaskObserver {

	private final static String TAG = "DownloadQueueProcess";

	/**
	 * Holds TransportFileItem objects in queue order, which process scans from the front.
	 */
	private static ArrayList mTransportQueue = new ArrayList();
	/**
	 * Thread manager shared by all instances; process adds a task only while activeCount is below
	 * 1.
	 */
	private static ThreadManager mThreadManager = new ThreadManager();
	private Context mContext = null;
	private DownloadTransportObserver mObserver = null;
	/**
	 * Empty arrays used only as monitors, one each for queue edits, observer callbacks and
	 * startProcess.
	 */
	private byte[] mQueueLock = new byte[0];
	private byte[] mObserverLock = new byte[0];
	private byte[] mProcessLock = new byte[0];
	/**
	 * Key passed to each new DownloadFile; startProcess does no work while it is null or empty.
	 */
	private static String vKey = null;

	public DownloadQueueProcess(Context context,
			DownloadTransportObserver observer) {
		super();
		mContext = context;
		mObserver = observer;
	}

	/**
	 * Starts at most one download. While no thread is active, the first item in state 0 with type
	 * 1 becomes a DownloadFile observed by this object. If the thread manager refuses it, the scan
	 * moves on to the next waiting item; once a thread is active the loop stops.
	 */
	private void process() {

		if (mThreadManager.activeCount() < 1) {
			for (int i = 0; i < mTransportQueue.size(); i++) {

				TransportFileItem item = (TransportFileItem) mTransportQueue
						.get(i);

				if ((item.mTransportState == 0)
						&& (item.mTransportType == 1)) {

					DownloadFile current = new DownloadFile(mContext, item, vKey);
					current.addObserver(this);

					if (mThreadManager.add(current)) {
						Logger.logVerbose(TAG, "启动文件下载进程:"
								+ item.mLocalFileFolder + item.mFileName);
						item.mTransportState = 2; // 更新传输队列项状态为正在处理
					}
				}

				if (mThreadManager.activeCount() >= 1) {
					break;
				}

			}
		}

	}

	/**
	 * Acts only when the response packet's result code is 0 and the packet carries an ImageInfo.
	 * It then writes the image bytes into the download directory, named by the image MD5 plus the
	 * item's extension, e.g. "abc" and "p.jpg" give "abc-jpg".
	 */
	private void saveCloudFile(boolean bResult, TransportFileItem item,
			byte[] data) {
		if ((bResult) && (data != null)) {
		
			UniPacket sup = new UniPacket();
			sup.decode(data);

			ImageInfo res_image = new ImageInfo();

			int ret = sup.get("");
			res_image = (ImageInfo) sup.get("rsp", null);
		

			if (ret == 0) { // 请求成功并且返回成功

				if (res_image != null) {
					
					CloudUtil.checkSaveFolder(CloudCacheManager.DOWNLOAD_DIR);

					String fileExt = CloudUtil.getFileName(item.mFileName);

					CloudUtil.write(CloudCacheManager.DOWNLOAD_DIR,
							res_image.vImageContent, res_image.sImgMd5
									+ fileExt);
					
					Logger.logVerbose(TAG, "download 原始目录:" + item.mSrcFileFolder 
							+ ",原始文件名:" + item.mFileName + " success!");
				}

			} else {
				Logger.logVerbose(TAG, "解析" + item.mLocalFileFolder
						+ item.mFileName + "数据错误!");
			}

		}

	}

	private void stop(long TransportId) {
		mThreadManager.stop(TransportId);
	}

	/**
	 * Stops the item's thread and deletes any partial download file unless the item is done (4) or
	 * already existing (6). It then drops the item and restarts processing so the next one runs;
	 * unknown ids are ignored.
	 */
	public void cancel(long TransportId) {
		synchronized (mQueueLock) {
			TransportFileItem item = getItem(TransportId);
			if (item != null) {
				stop(TransportId);
				if ((item.mTransportType == 1)
						&& (item.mTransportState != 4)
						&& (item.mTransportState != 6)) {
					File file = new File(item.mDownloadFileFolder
							+ item.mFileName);
					if (file.exists()) {
						file.delete();
					}
				}
				delete(TransportId);

				startProcess();// 立刻启动下载进程
			}
		}
	}

	/**
	 * Stops every thread, deletes partial files of unfinished downloads and empties the queue;
	 * unlike cancel, it does not restart processing.
	 */
	public void cancelAll() { // 停止下载进程，并删除所有未下载完的原始文件
		synchronized (mQueueLock) {
			Logger.logVerbose(TAG, "下载队列取消全部任务");
			stop();
			for (int i = 0; i < mTransportQueue.size(); i++) {
				TransportFileItem item = (TransportFileItem) mTransportQueue
						.get(i);
				if ((item.mTransportType == 1)
						&& (item.mTransportState != 4)
						&& (item.mTransportState != 6)) {
					File file = new File(item.mDownloadFileFolder
							+ item.mFileName);
					if (file.exists()) {
						file.delete();
					}
				}
			}
			mTransportQueue.clear();
		}
	}

	/**
	 * Removes only the first item with this id and returns false when none matches.
	 */
	public boolean delete(long TransportId) { // 停止并移除指定的任务
		synchronized (mQueueLock) {
			boolean result = false;
			for (int i = 0; i < mTransportQueue.size(); i++) {
				TransportFileItem item = (TransportFileItem) mTransportQueue
						.get(i);
				if (item.mTransportId == TransportId) {
					stop(TransportId);
					mTransportQueue.remove(i);
					result = true;
					break;
				}
			}
			return result;
		}
	}
	
	/**
	 * Returns the state of the first item whose MD5 equals md5, or -1 when none matches.
	 */
	public int getDownloadStatus(String md5) {
		synchronized (mQueueLock) {
		int status = -1;
		for (int i = 0; i < mTransportQueue.size(); i++) {
			if(((TransportFileItem) mTransportQueue.get(i)).mMd5.equals(md5))
			{
				status = ((TransportFileItem) mTransportQueue.get(i)).mTransportState;
				break;
			}	
		}
		return status;
		}
	}

	public TransportFileItem getItem(long TransportId) {
		synchronized (mQueueLock) {
			TransportFileItem ret = null;
			for (int i = 0; i < mTransportQueue.size(); i++) {
				if (((TransportFileItem) mTransportQueue.get(i)).mTransportId == TransportId) {
					ret = (TransportFileItem) mTransportQueue.get(i);
					break;
				}
			}
			return ret;
		}
	}

	/**
	 * Returns the shared list itself, so changes made by the caller and by this class are seen by
	 * both.
	 */
	public ArrayList getTransportQueue() {
		synchronized (mQueueLock) {
			return mTransportQueue;
		}
	}

	public void onDestory() {
		cancelAll();
	}

	/**
	 * A result of 0 saves the payload for downloads and sets state 4, -5 sets 6, and any other
	 * code sets 5. The observer then gets the status and a completion carrying true and the code;
	 * the thread is stopped and startProcess picks the next item. getItem takes mQueueLock while
	 * mObserverLock is held.
	 */
	@Override
	public void onTaskComplete(TransportTask taskItem) {

		synchronized (mObserverLock) {

			TransportFileItem item = getItem(taskItem.mTaskId);
			if (item != null) {
				  UniPacket sup = new UniPacket(); 
				  sup.decode(taskItem.getRspData());
				  int ret = sup.get(""); 				

				if (ret == 0) {

					item.mTransportProgress = taskItem.mProgress;
					if (item.mTransportType == 1) { 
						
						saveCloudFile(true, item, taskItem.getRspData());
					}else
					{
					
						Logger.logVerbose(TAG, "下载文件成功:"
								+ item.mLocalFileFolder
								+ item.mFileName + " success!");
						
					}
					
					item.mTransportState = 4;
					
				} else {
					if (ret == -5) {
						Logger.logVerbose(TAG, "文件已存在:"
								+ item.mLocalFileFolder
								+ item.mFileName);
						item.mTransportState = 6;
					} else {
						Logger.logVerbose(TAG, "下载失败错误代码:"
								+ String.valueOf(ret));
						item.mTransportState = 5;
					}
					
				}
				mObserver
				.downloadTransportStatus(item);
				
				mObserver.downloadTransportComplete(true, ret,
						item);
				

				stop(item.mTransportId);
			}
			startProcess();
		}

	}

	/**
	 * Marks the item as handed to a thread (2) and reports the new status.
	 */
	@Override
	public void onTaskCreate(TransportTask taskItem) {
		synchronized (mObserverLock) {

			TransportFileItem item = getItem(taskItem.mTaskId);
			if (item != null) {

				item.mTransportState = 2;
				mObserver
						.downloadTransportStatus(item);

			}
		}
	}

	/**
	 * Marks the item failed (5), reports completion with false and code 0, and moves on to the
	 * next item.
	 */
	@Override
	public void onTaskFail(TransportTask taskItem) {
		synchronized (mObserverLock) {

			TransportFileItem item = getItem(taskItem.mTaskId);
			if (item != null) {

				item.mTransportState = 5;
				item.mTransportProgress = taskItem.mProgress;
				stop(item.mTransportId);

				mObserver
						.downloadTransportStatus(item);
				mObserver.downloadTransportComplete(
						false, 0, item);

			}
			startProcess();
		}
	}

	/**
	 * Records state 3 and the task's progress, then reports them; starts nothing new.
	 */
	@Override
	public void onTaskProgress(TransportTask taskItem) {
		synchronized (mObserverLock) {

			TransportFileItem item = getItem(taskItem.mTaskId);
			if (item != null) {

				item.mTransportState = 3;
				item.mTransportProgress = taskItem.mProgress;
				mObserver
						.downloadTransportStatus(item);

			}
		}
	}

	@Override
	public void onTaskStart(TransportTask taskItem) {
		synchronized (mObserverLock) {
			TransportFileItem item = getItem(taskItem.mTaskId);
			if (item != null) {

				item.mTransportState = 3;
				mObserver
						.downloadTransportStatus(item);
			}
		}
	}

	/**
	 * Pauses only items in state 0, 2 or 3: their thread is stopped, a partial download file is
	 * deleted, the state becomes 1 and progress is reset. Processing is not restarted here.
	 */
	public void pause(long TransportId) {
		synchronized (mQueueLock) {
			for (int i = 0; i < mTransportQueue.size(); i++) {
				TransportFileItem item = (TransportFileItem) mTransportQueue
						.get(i);
				if (item.mTransportId == TransportId) {

					if ((item.mTransportState == 0)
							|| (item.mTransportState == 2)
							|| (item.mTransportState == 3)) {
						stop(TransportId);
						if (item.mTransportType == 1) {
							File file = new File(item.mDownloadFileFolder
									+ item.mFileName);
							if (file.exists()) {
								file.delete();
							}
						}
						item.mTransportState = 1;
						item.mTransportProgress = 0.0f;
					}
					break;
				}
			}
		}
	}

	/**
	 * Applies the same reset as pause to every matching item, after stopping all threads.
	 */
	public void pauselAll() {
		synchronized (mQueueLock) {
			stop();
			for (int i = 0; i < mTransportQueue.size(); i++) {
				TransportFileItem item = (TransportFileItem) mTransportQueue
						.get(i);
				if ((item.mTransportState == 0)
						|| (item.mTransportState == 2)
						|| (item.mTransportState == 3)) {

					if (item.mTransportType == 1) {
						File file = new File(item.mDownloadFileFolder
								+ item.mFileName);
						if (file.exists()) {
							file.delete();
						}
					}
					item.mTransportState = 1;
					item.mTransportProgress = 0.0f;
				}

			}
		}
	}

	/**
	 * Sets the shared key that process passes to DownloadFile tasks it creates afterwards.
	 */
	public void setVKey(String key)
	{
		vKey = key;
	}
	
	/**
	 * Requeues a paused or failed item (1 or 5): it deletes the partial file, sets state 0 with
	 * zero progress and calls startProcess. Other states are left unchanged.
	 */
	public void start(long TransportId) {
		synchronized (mQueueLock) {
			for (int i = 0; i < mTransportQueue.size(); i++) {
				TransportFileItem item = (TransportFileItem) mTransportQueue
						.get(i);
				if (item.mTransportId == TransportId) {

					if ((item.mTransportState == 1)
							|| (item.mTransportState == 5)) {
						if (item.mTransportType == 1) {
							File file = new File(item.mDownloadFileFolder
									+ item.mFileName);
							if (file.exists()) {
								file.delete();
							}
						}
						item.mTransportState = 0;
						item.mTransportProgress = 0.0f;
						startProcess();
					}
					break;
				}
			}
		}
	}

	/**
	 * Requeues every paused or failed item, then calls startProcess once.
	 */
	public void startAll() {
		synchronized (mQueueLock) {
			for (int i = 0; i < mTransportQueue.size(); i++) {
				TransportFileItem item = (TransportFileItem) mTransportQueue
						.get(i);

				if ((item.mTransportState == 1)
						|| (item.mTransportState == 5)) {

					if (item.mTransportType == 1) {
						File file = new File(item.mDownloadFileFolder
								+ item.mFileName);
						if (file.exists()) {
							file.delete();
						}
					}
					item.mTransportState = 0;
					item.mTransportProgress = 0.0f;

				}
			}
			startProcess();
		}

	}

	/**
	 * Takes mQueueLock, then mProcessLock. With no active thread, it reports
	 * downloadProcessComplete and returns when every item is in 4, 5 or 6, which an empty queue
	 * also satisfies. States [4, 0] are not complete and fall through to process, which starts the
	 * second item. A null or empty vKey stops before process.
	 */
	public void startProcess() {
		synchronized (mQueueLock) {
		synchronized (mProcessLock) {
			if (mThreadManager.activeCount() == 0) {
				boolean complete = true;
				for (int i = 0; i < mTransportQueue.size(); i++) {
					TransportFileItem item = (TransportFileItem) mTransportQueue
							.get(i);
					if (!((item.mTransportState == 4)
							|| (item.mTransportState == 5) || (item.mTransportState == 6))) {
						complete = false;
						break;
					}
				}

				if (complete) {

					mObserver.downloadProcessComplete();
					return;
				}
			}

			if((vKey == null) || (vKey != null && vKey.length() == 0))
			{
				Logger.logVerbose(TAG, "vkey无效");
				return;
			}
			process();
		}
		}

	}

	/**
	 * Stops all threads without changing any item's state.
	 */
	public void stop() {
		mThreadManager.stop();
	}

}
