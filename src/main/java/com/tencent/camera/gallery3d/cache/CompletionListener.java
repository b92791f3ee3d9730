/*
 * Done callback that first tells the waiter's owner, then marks the SyncWaiter done and wakes
 * every thread waiting on it.
 */
package com.tencent.camera.gallery3d.cache;

import com.tencent.camera.gallery3d.util.DoneListener;

class CompletionListener
  implements DoneListener
{
  final SyncWaiter waiter;
  
  CompletionListener(SyncWaiter syncWaiter)
  {
     waiter = syncWaiter;	
  }
  
  @Override
  public void onDone()
  {
     waiter.owner.onWaiterDone(waiter);
     // Setting done and notifying under the waiter's lock means a thread that checks done under
     // that lock cannot miss the wake-up.
     synchronized(waiter)
     {
        waiter.done = true;
        waiter.notifyAll();
     }
  }
}
