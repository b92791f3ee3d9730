/*
 * The root GL view of the album-set page. When drawing, it shifts and scales its children by the
 * page's pan and depth offsets. During layout, it places the background, the slot grid between the
 * top and bottom bars, and either the selection bar or the current slot spec.
 */
package com.tencent.camera.gallery3d.app;

import android.app.Activity;

import com.tencent.camera.gallery3d.ui.GLCanvas;
import com.tencent.camera.gallery3d.ui.GLView;
import com.tencent.camera.gallery3d.ui.SlotPositionCache;
import com.tencent.camera.gallery3d.util.DensityUtils;

class AlbumSetRootView extends GLView
{
  private final float[] transformMatrix = new float[16];
  final AlbumSetPage page;

  AlbumSetRootView(AlbumSetPage paramAlbumSetPage)
  {
    this.page = paramAlbumSetPage;
  }

  @Override
  protected void render(GLCanvas paramGLCanvas)
  {
    paramGLCanvas.save(4);
    // The transform centre is the view centre plus the page offsets. For example, a 720 by 1280
    // view with offsetX 30 and offsetY 0 centres at 390, 640, and zOffset supplies the depth.
    DensityUtils.setupMatrix(this.transformMatrix, getWidth() / 2 + this.page.offsetX, getHeight() / 2 + this.page.offsetY, this.page.zOffset);
    paramGLCanvas.multiplyMatrix(this.transformMatrix, 0);
    super.render(paramGLCanvas);
    // Paired with the save call above, so the transform does not carry over into later drawing.
    paramGLCanvas.restore();
  }

  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this.page.backgroundView.layout(0, 0, paramInt3 - paramInt1, paramInt4 - paramInt2);
    this.page.slotLayout.update();
    int i = ScreenUtils.getTopBarHeight((Activity)this.page.activity);
    // The bottom of the grid leaves room for the bottom bar plus 10 pixels. For example, a height
    // of 1280 with a 96-pixel bar gives a bottom of 1174.
    int j = paramInt4 - paramInt2 - (ScreenUtils.getBottomBarHeight((Activity)this.page.activity) + 10);
    int k = paramInt3 - paramInt1;
    // In selection mode the selection bar spans from the top bar to the bottom edge. Otherwise the
    // slot view is given the page's slot spec again.
    if (this.page.selectionMode)
      this.page.selectionBar.layout(paramInt1, i, paramInt3, paramInt4);
    else
      this.page.slotView.setSlotSpec(this.page.slotSpec);
    this.page.slotView.layout(0, i, k, j);
    // Stores the top bar height as the offset for cached slot positions, matching where the slot
    // view starts.
    SlotPositionCache.forActivity(this.page.activity).setOffset(0, i);
  }
}
