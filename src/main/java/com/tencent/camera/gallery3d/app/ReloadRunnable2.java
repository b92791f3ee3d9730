/*
 * Reloads the photo page's data adapter and then sends message 5 to the page's handler. If the
 * page has no adapter, nothing is reloaded or sent.
 */
package com.tencent.camera.gallery3d.app;

class ReloadRunnable2
  implements Runnable
{
  final PhotoPage owner;

  ReloadRunnable2(PhotoPage paramBrowserPage)
  {
    this.owner = paramBrowserPage;
  }

  @Override
  public void run()
  {
    DataAdapter localDataAdapter = this.owner.dataAdapter;
    if (localDataAdapter != null)
    {
      localDataAdapter.reload();
      this.owner.handler.sendEmptyMessage(5);
    }
  }
}
