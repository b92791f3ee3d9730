/*
 * Relays slot view gestures (down, up, scroll and single tap) to the album page.
 */
package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.ui.SlotListener;

class MainSlotViewListener extends SlotListener
{
	final AlbumPage host;

	MainSlotViewListener(final AlbumPage host)
	{
		this.host = host;
	}

	@Override
	public void onUp()
	{
		this.host.handleUp();
	}

	@Override
	public void onDown(final int index)
	{
		this.host.handleDown(index);
	}

	@Override
	public void onScroll(final int firstIndex, final int topOffset)
	{
		this.host.handleScroll(firstIndex, topOffset);
	}

	@Override
	public void onSingleTapUp(final int index)
	{
		// Taps that arrive while the slot view is animating are dropped.
		if (this.host.slotView.isAnimating()) return;

		this.host.handleSingleTap(index);
	}

	@Override
	public void onScrollPositionChanged(final int firstIndex, final int topOffset)
	{
		super.onScrollPositionChanged(firstIndex, topOffset);

		// After the base class handles the change, a flush is posted to the page's handler only
		// while the page's pending task exists and is still pending.
		if ((this.host.pendingTask != null) && (this.host.pendingTask.isPending()))
		this.host.handler.post(new FlushRunnable(this));
	}
}
