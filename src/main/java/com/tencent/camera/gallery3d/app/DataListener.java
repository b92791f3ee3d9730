/*
 * Forwards data-change notifications to the loader's handler as message code 1 carrying the
 * future, so handling runs on that handler's thread.
 */
package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.util.LoadFuture;
import com.tencent.camera.gallery3d.util.LoadListener;

class DataListener implements LoadListener
{
	final PhotoLoader host;

	DataListener(final PhotoLoader loader)
	{
		this.host = loader;
	}

	@Override
	public void onDataChanged(final LoadFuture future)
	{
		this.host.handler.sendMessage(this.host.handler.obtainMessage(1, future));
	}
}
