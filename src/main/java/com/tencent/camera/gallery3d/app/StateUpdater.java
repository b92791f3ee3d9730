/*
 * Loading listener for the album page. On each update while the page is active, it starts a sync
 * if the album is empty and stops the loading view once that sync is done. It also resets the
 * selection source when needed and checks the bucket cache once for local media sources. On stop,
 * it pauses the content view once and marks the page paused.
 */
package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.cache.BucketCacheDb;
import com.tencent.camera.gallery3d.data.LocalMediaSource;

class StateUpdater implements LoadingListener {
    final AlbumPage host;

    StateUpdater(final AlbumPage page) {
        this.host = page;
    }

    @Override
    public void updateState() {
        if (this.host.isActive) {
            final int count = this.host.albumAdapter.size();

            if (this.host.albumAdapter.size() == 0) {
                // The sync is requested once and kept, so later updates poll the same task.
                if (this.host.syncTask == null) {
                    this.host.syncTask = this.host.mediaSet.requestSync(this.host);
                }

                if (this.host.syncTask.isDone()) {
                    this.host.contentView.stopLoading();
                    this.host.contentView.invalidate();
                    this.host.slotView.startAnimation();
                }
            }

            // Outside puzzle and selection mode, the source is reset when it points elsewhere,
            // nothing remains to select, or the count changed since the last update. For example,
            // going from 10 items to 12 resets it.
            if (!this.host.isPuzzleMode && (!this.host.selectionManager.inSelectionMode())
                && ((this.host.selectionManager.getSource() != this.host.mediaSet)
                    || (this.host.selectionManager.getRemainingCount() == 0)
                    || (this.host.lastCount != count))) {
                this.host.selectionManager.setSource(this.host.mediaSet);
            }

            this.host.lastCount = count;
            if (this.host.bucketCache == null) {
                this.host.bucketCache = BucketCacheDb
                    .getInstance(this.host.activity.getAndroidContext());
            }

            // bucketCacheChecked limits the refresh to the first qualifying update for the page.
            if ((!this.host.bucketCacheChecked)
                && (this.host.mediaSet instanceof LocalMediaSource)) {
                this.host.bucketCacheChecked = true;

                final LocalMediaSource localData = (LocalMediaSource) this.host.mediaSet;
                this.host.bucketCache.refreshIfChanged(
                        this.host.activity.getAndroidContext(),
                    localData, localData.getBucketId());
            }
        }
    }

    @Override
    public void onStop() {
        // The content view is paused only on the first stop, while paused stays true on every
        // stop.
        if (!this.host.paused) {
            this.host.contentView.pause();
        }
        this.host.paused = true;
    }
}
