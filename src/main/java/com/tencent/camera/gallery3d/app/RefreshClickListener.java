/*
 * Handles clicks by asking the album-set page to reload on its main handler. One shared runnable
 * is removed and then posted again, so rapid clicks leave at most one reload queued.
 */
package com.tencent.camera.gallery3d.app;

import android.view.View;

class RefreshClickListener
  implements View.OnClickListener
{
  final AlbumSetPage page;
  private Runnable pendingRefresh;

  RefreshClickListener(AlbumSetPage paramAlbumSetPage)
  {
    this.page = paramAlbumSetPage;
    this.pendingRefresh = new RefreshRunnable2(this);
  }

  @Override
  public void onClick(View paramView)
  {
    this.page.mainHandler.removeCallbacks(this.pendingRefresh);
    this.page.mainHandler.post(this.pendingRefresh);
  }
}
