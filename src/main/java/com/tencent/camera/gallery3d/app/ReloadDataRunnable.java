/*
 * Posted to a photo page's handler when its album changes, and refills the page's data adapter.
 */
package com.tencent.camera.gallery3d.app;

class ReloadDataRunnable
  implements Runnable
{
  final PhotoPage owner;

  ReloadDataRunnable(PhotoPage paramBrowserPage)
  {
    this.owner = paramBrowserPage;
  }

  @Override
  public void run()
  {
    // Without an adapter, nothing is reloaded.
    DataAdapter localDataAdapter = this.owner.dataAdapter;
    if (localDataAdapter != null)
      localDataAdapter.reload();
  }
}
