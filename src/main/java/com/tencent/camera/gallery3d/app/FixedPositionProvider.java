/*
 * Supplies target positions for item animations: the slot cache's position for an item when it has
 * one, else a fallback.
 */
package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.ui.ItemLayout;

class FixedPositionProvider implements ItemLayout
{
	final AlbumPage host;

	final com.tencent.camera.gallery3d.ui.SlotPositionCache slotView;
	/**
	 * One instance is reused for every fallback, so a returned fallback is overwritten on the next
	 * miss.
	 */
	private com.tencent.camera.gallery3d.ui.Position position;

	FixedPositionProvider(final AlbumPage host,
			final com.tencent.camera.gallery3d.ui.SlotPositionCache slotView)
	{
		this.host = host;
		this.slotView = slotView;
		this.position = new com.tencent.camera.gallery3d.ui.Position();
	}

	@Override
	public com.tencent.camera.gallery3d.ui.Position getTargetPosition(final long identity,
			final com.tencent.camera.gallery3d.ui.Position source)
	{
		com.tencent.camera.gallery3d.ui.Position target = this.slotView.getPosition(identity);
		// With no slot position, the fallback copies the source position and sets z to 128, so the
		// item keeps its place but changes depth.
		if (target == null) {
			this.position.set(source);
			this.position.z = 128.0F;
			target = this.position;
		}
		return(target);
	}
}
