/*
 * The photo page's handler. Message 1 refreshes the page and message 2 reports a loaded image. Any
 * other message code throws AssertionError.
 */
package com.tencent.camera.gallery3d.app;

import android.os.Message;

import com.tencent.camera.gallery3d.ui.RenderRoot;
import com.tencent.camera.gallery3d.ui.SafeHandler;

class PageHandler extends SafeHandler
{
  final PhotoPage page;

  PageHandler(PhotoPage paramImagePage, RenderRoot paramRenderRoot)
  {
    super(paramRenderRoot);
    this.page = paramImagePage;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      throw new AssertionError();
    case 1:
      this.page.onRefresh();
      return;
    // Case 2 leaves the switch and reaches the onImageLoaded call below it.
    case 2:
    }
    this.page.onImageLoaded();
  }
}
