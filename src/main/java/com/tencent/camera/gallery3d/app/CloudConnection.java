/*
 * When the cloud transport service binds, wraps its binder as the transport interface in a shared
 * static field, then sends the back end a start-transport event. Disconnection leaves the static
 * field as it is. The gallery field must be assigned before the service connects, since the
 * callback reads its context.
 */
package com.tencent.camera.gallery3d.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.CloudService.CloudInterface.ICloudTransport;
import com.tencent.CloudService.CloudServiceInstance;
import com.tencent.camera.gallery3d.data.BackEnd;

class CloudConnection implements ServiceConnection
{
	Gallery gallery;

	@Override
	public void onServiceConnected(final ComponentName name,
			final IBinder service)
	{
		CloudServiceInstance.mICloudTransport = ICloudTransport.Stub
				.asInterface(service);

		BackEnd.getInstance(this.gallery.getAndroidContext()).notifyEvent(
				"intent_start_transport_service");
	}

	@Override
	public void onServiceDisconnected(final ComponentName name)
	{
	}
}
