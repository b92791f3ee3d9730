/*
 * A task posted by the refresh click listener. When run, it reloads that listener's album-set
 * page.
 */
package com.tencent.camera.gallery3d.app;

class RefreshRunnable2
  implements Runnable
{
  final RefreshClickListener listener;

  RefreshRunnable2(RefreshClickListener paramRefreshClickListener)
  {
    this.listener = paramRefreshClickListener;
  }

  @Override
  public void run()
  {
    this.listener.page.reload();
  }
}
