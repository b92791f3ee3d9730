/*
 * Click listener that defers its action to the album page's handler.
 */
package com.tencent.camera.gallery3d.app;

import android.view.View;

class DelayedClickListener implements View.OnClickListener
{
	final AlbumPage host;
	private Runnable pendingAction;

	DelayedClickListener(final AlbumPage host)
	{
		this.host = host;
		this.pendingAction = new DelayedClickAction(this);
	}

	@Override
	public void onClick(final View view)
	{
		// Removing before posting keeps at most one action queued, so rapid clicks collapse into
		// one run.
		this.host.handler.removeCallbacks(this.pendingAction);
		this.host.handler.post(this.pendingAction);
	}
}
