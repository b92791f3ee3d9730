package com.tencent.CloudService;

//下载队列的观察者
public interface DownloadTransportObserver
{
	//一个下载任务的状态改变
	void downloadTransportStatus(TransportFileItem item);

	//一个下载任务结束：success为false时网络失败，否则resultCode是服务器的结果
	void downloadTransportComplete(boolean success, int resultCode, TransportFileItem item);

	//队列里没有等待或正在下载的任务
	void downloadProcessComplete();
}
