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
		// The payload tells what came: a DecodedRegion of a load in region mode, else a LoadFuture;
		// a load that the photo's next one replaced may bring either, which its handler drops.
		if (message.obj instanceof DecodedRegion)
			this.host.onRegionDecoded((DecodedRegion) message.obj);
		else
			this.host.onLoadDone((LoadFuture) message.obj);
	}
}
