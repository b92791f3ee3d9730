/*
 * A task that flushes the flush task held by the listener's host. It acts only when that task
 * exists and still reports pending work, so a run with nothing pending does nothing.
 */
package com.tencent.camera.gallery3d.app;

class FlushRunnable
  implements Runnable
{
  final MainSlotViewListener host;

  FlushRunnable(MainSlotViewListener paramMainSlotViewListener)
  {
    this.host = paramMainSlotViewListener;
  }

  @Override
  public void run()
  {
    if ((this.host.host.flushTask != null) && (this.host.host.flushTask.isPending()))
      this.host.host.flushTask.flush();
  }
}
