/*
 * Listens for the bucket database update broadcast and ignores any other action. On that action it
 * points the page's data cache back at the same media set, invalidates it, and marks the slot view
 * for a forced refresh.
 */
package com.tencent.camera.gallery3d.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.util.Logger;

class BucketDbUpdateReceiver extends BroadcastReceiver
{
  final AlbumSetPage page;

  BucketDbUpdateReceiver(AlbumSetPage paramAlbumSetPage)
  {
    this.page = paramAlbumSetPage;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getAction().equals("com.tencent.bucketdb.update"))
    {
      Logger.logVerbose("AlbumSetPage", "recv: com.tencent.bucketdb.update");
      // setSource stops the running reload task, empties every slot and starts a new task.
      // invalidate then clears the slots again and marks that task dirty.
      this.page.dataCache.setSource(this.page.mediaSet);
      this.page.dataCache.invalidate(0);
      this.page.slotView.needsRefresh = true;
      this.page.slotView.refresh();
    }
  }
}
