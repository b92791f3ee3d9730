/*
 * On each idle check, marks the adapter's reload task dirty, at most once per second.
 */
package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.cache.Refreshable;

class IdleTimerListener implements Refreshable
{
    final ClusterAlbumDataAdapter host;

    IdleTimerListener(final ClusterAlbumDataAdapter host)
    {
        this.host = host;
    }

    @Override
    public void onIdleCheck()
    {
        // Skipped while paused, within 1000 ms of the last update, or before a reload task exists.
        // For example, a last update at t=5000 blocks until t passes 6000.
        if (this.host.paused || (System.currentTimeMillis() - this.host.lastUpdateTime <= 1000L)
            || (this.host.reloadTask == null))
        return;
        this.host.lastUpdateTime = System.currentTimeMillis();
        this.host.reloadTask.notifyDirty();
    }
}
