/*
 * Supplies target positions for item animations, preferring the slot cache's position. Otherwise
 * it builds a fallback from fixed slot coordinates or from the source.
 */
package com.tencent.camera.gallery3d.app;

import java.util.Random;

import com.tencent.camera.gallery3d.ui.ItemLayout;

class ScrollPositionProvider implements ItemLayout
{
	final AlbumPage host;

	final com.tencent.camera.gallery3d.ui.SlotPositionCache slotView;
	final int[] slotIndices;
	final Random random;
	/**
	 * Reused for every fallback, so a returned fallback is overwritten on the next miss.
	 */
	private com.tencent.camera.gallery3d.ui.Position position;

	ScrollPositionProvider(
			final AlbumPage host,
			final com.tencent.camera.gallery3d.ui.SlotPositionCache slotView,
			final int[] slotIndices, final Random random)
	{
		this.host = host;
		this.slotView = slotView;
		this.slotIndices = slotIndices;
		this.random = random;
		this.position = new com.tencent.camera.gallery3d.ui.Position();
	}

	@Override
	public com.tencent.camera.gallery3d.ui.Position getTargetPosition(final long identity,
			final com.tencent.camera.gallery3d.ui.Position source)
	{
		com.tencent.camera.gallery3d.ui.Position target = this.slotView.getPosition(identity);
		if (target == null) {
			if (this.slotIndices != null) {
				// Seeding with the identity makes the fallback repeatable: the same item always
				// gets the same fourth value, nextInt(60) - 30, which lies in -30..29. The item is
				// placed at slotIndices[0] and slotIndices[1].
				this.random.setSeed(identity);
				this.position.set(this.slotIndices[0],
						this.slotIndices[1], 0,
						this.random.nextInt(60) - 30, 0);
			} else {
				// Without slot coordinates, the source is copied and z is set to 128.
				this.position.set(source);
				this.position.z = 128.0F;
			}
			target = this.position;
		}
		return(target);
	}
}
