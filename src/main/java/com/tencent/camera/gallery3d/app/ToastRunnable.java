/*
 * A task that, when run, shows the stored text as a short toast through the photo page's Android
 * context.
 */
package com.tencent.camera.gallery3d.app;

import android.widget.Toast;

class ToastRunnable
  implements Runnable
{
  final PhotoPage owner;
  final String text;

  ToastRunnable(PhotoPage paramBrowserPage, String paramString)
  {
    this.owner = paramBrowserPage;
    this.text = paramString;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.owner.context.getAndroidContext(), this.text, 0).show();
  }
}
