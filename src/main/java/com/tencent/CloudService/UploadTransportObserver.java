package com.tencent.CloudService;

//上传队列的观察者
public interface UploadTransportObserver
{
	//一个上传任务结束：success为false时网络失败，否则resultCode是服务器的结果（0成功，-5已存在）
	void uploadTransportComplete(boolean success, int resultCode, TransportFileItem item);

	//队列里没有等待或正在上传的任务
	void uploadProcessComplete();
}
