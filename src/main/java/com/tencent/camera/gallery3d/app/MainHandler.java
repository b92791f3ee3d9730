package com.tencent.camera.gallery3d.app;

import android.os.Message;

import com.gallery.common.util.MathUtils;
import com.tencent.camera.gallery3d.ui.RenderRoot;
import com.tencent.camera.gallery3d.ui.SafeHandler;
import com.tencent.camera.gallery3d.util.LoadFuture;

class MainHandler extends SafeHandler
{
	final PhotoLoader host;

	MainHandler(final PhotoLoader loader,
			final RenderRoot render)
	{
		super(render);
		this.host = loader;
	}

	@Override
	public void handleMessage(final Message message)
	{
		// Message 1 is the only kind this handler expects.
		MathUtils.assertTrue(message.what == 1);
		// The payload type follows the loader's mode: DecodedRegion in region mode, LoadFuture
		// otherwise.
		if (this.host.regionMode)
			this.host.onRegionDecoded((DecodedRegion) message.obj);
		else
			this.host.onLoadDone((LoadFuture) message.obj);
	}
}
