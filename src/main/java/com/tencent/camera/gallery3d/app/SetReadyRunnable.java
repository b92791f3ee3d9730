/*
 * When run, marks the album page ready by setting its ready flag.
 */
package com.tencent.camera.gallery3d.app;

class SetReadyRunnable implements Runnable
{
	final AlbumPage host;

	SetReadyRunnable(final AlbumPage host)
	{
		this.host = host;
	}

	@Override
	public void run()
	{
		this.host.ready = true;
	}
}
