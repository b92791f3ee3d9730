/*
 * GL view that lays out the album page's content and slot area, and draws its children under a
 * view-point matrix built from the page's z offset. Layout first computes a top inset and the
 * bottom space to reserve, which depends on puzzle mode, full screen, view mode and selection
 * state. It then sizes the slot area and rebuilds the matrix, so render always uses the latest
 * layout.
 */
package com.tencent.camera.gallery3d.app;

import android.app.Activity;

import com.tencent.camera.gallery3d.ui.GLCanvas;
import com.tencent.camera.gallery3d.ui.GLView;
import com.tencent.camera.gallery3d.ui.SlotPositionCache;
import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.qqgallery.R;

class MatrixSlotView extends GLView
{
	private float[] transformMatrix = new float[16];

	final AlbumPage host;

	MatrixSlotView(final AlbumPage host)
	{
		this.host = host;
	}

	@Override
	protected void render(final GLCanvas canvas)
	{
		// The canvas state is saved before the matrix is multiplied in and restored afterwards, so
		// the transform touches only this view's subtree.
		canvas.save(4);
		canvas.multiplyMatrix(this.transformMatrix, 0);
		super.render(canvas);
		canvas.restore();
	}

	@Override
	protected void onLayout(final boolean changed,
			final int left, final int top, final int right,
			final int bottom)
	{
		this.host.contentView.layout(0, 0, right - left, bottom - top);

		int deltaY = SlotLayout
				.getTopOffset((Activity) this.host.activity)
				- DensityUtils.dpToPx(2);

		int statusBarHeight = SlotLayout
				.getBottomOffset((Activity) this.host.activity)
				+ DensityUtils.dpToPx(5);
		// Bottom space depends on the mode. Puzzle mode reserves the bottom bar's height plus 5
		// dp. Full screen or view mode 1 reserves only 5 dp, except that view mode 1 in selection
		// mode keeps the default of bottom offset plus 5 dp.
		if (this.host.isPuzzleMode)
			statusBarHeight = DensityUtils
					.dpToPx(5)
					+ ((Activity) this.host.activity)
							.findViewById(R.id.bottombar)
							.getHeight();
		else if (this.host.isFullScreen || (this.host.viewMode == 1))
		{
			statusBarHeight = DensityUtils.dpToPx(5);
			if ((this.host.viewMode == 1) && (this.host.selectionManager.inSelectionMode()))
			{
				statusBarHeight = SlotLayout
						.getBottomOffset((Activity) this.host.activity)
						+ DensityUtils.dpToPx(5);
			}

		}

		// For example, a 1280 px tall view with 150 px reserved gives a 1130 px slot area, placed
		// 10 dp from the left and deltaY from the top.
		final int slotHeight = bottom - top - statusBarHeight;
		final int slotWidth = right - left;

		this.host.slotView.setSlotSpec(this.host.slotSpec);
		this.host.slotView.setSlotArea(DensityUtils.dpToPx(10),
				deltaY, slotWidth, slotHeight);
		DensityUtils.setViewPointMatrix(this.transformMatrix, (right - left) / 2,
				(bottom - top) / 2, -this.host.zOffset);

		// The shared position cache offset is set only in the normal album view, not in full
		// screen or view mode 1.
		if ((this.host.isFullScreen) || (this.host.viewMode == 1))
			return;
		SlotPositionCache.forActivity(this.host.activity)
				.setOffset(0, deltaY);
	}
}
