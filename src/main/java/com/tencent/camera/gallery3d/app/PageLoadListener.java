/*
 * When a load finishes, stores its result as the page's current ImageEntry and sends message 2,
 * which the page's handler turns into onImageLoaded.
 */
package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.util.DataListener;
import com.tencent.camera.gallery3d.util.LoadFuture;

class PageLoadListener
  implements DataListener
{
  final PhotoPage page;

  PageLoadListener(PhotoPage paramImagePage)
  {
    this.page = paramImagePage;
  }

  @Override
  public void onFutureDone(LoadFuture paramLoadFuture)
  {
    this.page.currentImage = ((ImageEntry)paramLoadFuture.get());
    this.page.handler.sendEmptyMessage(2);
  }
}
