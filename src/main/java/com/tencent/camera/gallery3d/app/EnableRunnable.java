/*
 * A task that, when run, sets the album-set page's clickEnabled flag back to true.
 */
package com.tencent.camera.gallery3d.app;

class EnableRunnable
  implements Runnable
{
  final AlbumSetPage page;

  EnableRunnable(AlbumSetPage paramAlbumSetPage)
  {
    this.page = paramAlbumSetPage;
  }

  @Override
  public void run()
  {
    this.page.clickEnabled = true;
  }
}
