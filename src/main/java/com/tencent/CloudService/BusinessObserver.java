package com.tencent.CloudService;

//云端业务的观察者
public interface BusinessObserver
{
	//一个业务请求结束：rspData是服务器的回复（UniPacket），失败时为null；taskId是发起请求时返回的任务id
	void businessComplete(int businessType, byte[] rspData, long taskId);
}
