/*
 * Carries a finished load back to the adapter's main handler. onFutureDone stores the future and
 * posts this object as message 3. When the object later runs, it passes the future, together with
 * the token fixed at construction, to DataAdapter.deliverResult.
 */
package com.tencent.camera.gallery3d.app;

import android.os.Message;

import com.tencent.camera.gallery3d.util.DataListener;
import com.tencent.camera.gallery3d.util.LoadFuture;

class LoadCallback
  implements DataListener, Runnable
{
  private LoadFuture result;
  final DataAdapter owner;
  /**
   * Set once at construction and handed back unchanged alongside the result.
   */
  private final long token;

  public LoadCallback(DataAdapter paramDataAdapter, long paramLong)
  {
    this.owner = paramDataAdapter;
    this.token = paramLong;
  }

  @Override
  public void onFutureDone(LoadFuture paramLoadFuture)
  {
    this.result = paramLoadFuture;
    Message localMessage = this.owner.mainHandler.obtainMessage(3, this);
    this.owner.mainHandler.sendMessage(localMessage);
  }

  @Override
  public void run()
  {
    DataAdapter.deliverResult(this.owner, this.token, this.result);
  }
}
