/*
 * The photo page's state handler. Messages 1 and 2 become loading-started and loading-finished
 * calls on the page's loading listener when one is set, and message 3 runs the Runnable it carries
 * when that is not null. Any other message code is ignored.
 */
package com.tencent.camera.gallery3d.app;

import android.os.Message;

import com.tencent.camera.gallery3d.ui.RenderRoot;
import com.tencent.camera.gallery3d.ui.SafeHandler;

class StateHandler extends SafeHandler
{
  final PhotoPage host;

  StateHandler(PhotoPage paramBrowsePage, RenderRoot paramRenderRoot)
  {
    super(paramRenderRoot);
    this.host = paramBrowsePage;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      if (this.host.loadingListener != null)
        this.host.loadingListener.onLoadingStarted();
      break;
    case 2:
      if (this.host.loadingListener != null)
        this.host.loadingListener.onLoadingFinished();
      break;
    case 3:
      if (paramMessage.obj != null)
        ((Runnable)paramMessage.obj).run();
      break;
    default:
      break;
    }
  }
}
