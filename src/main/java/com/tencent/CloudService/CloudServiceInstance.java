/*
 * Keeps the transport binder in one static field, shared by all callers in the process.
 */
package com.tencent.CloudService;

import com.tencent.CloudService.CloudInterface.ICloudTransport;

//云服务的连接，绑定后在整个应用里可用
public class CloudServiceInstance
{
	public static ICloudTransport mICloudTransport; //传输连接，未绑定时为null
}
