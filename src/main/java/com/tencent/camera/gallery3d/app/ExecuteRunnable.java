package com.tencent.camera.gallery3d.app;

class ExecuteRunnable
  implements Runnable
{
  final BrowserPage owner;

  ExecuteRunnable(BrowserPage paramBrowserPage)
  {
    this.owner = paramBrowserPage;
  }

  @Override
  public void run()
  {
    // Without an adapter, nothing is reloaded.
    DataAdapter localDataAdapter = (DataAdapter)this.owner.adapter;
    if (localDataAdapter != null)
      localDataAdapter.reload();
  }
}
