package com.tencent.camera.gallery3d.cache;

/**
 * Puts each loaded item at its index in the array that AlbumPagedSource.fetchRange returns.
 */
class RangeFetchCallback implements ItemConsumer {
    final AlbumPagedSource owner;
    final MediaEntry[] entries;

    RangeFetchCallback(AlbumPagedSource owner, MediaEntry[] entries) {
        this.owner = owner;
        this.entries = entries;
    }

    @Override
    public void consume(int i, MediaItem2 mediaitem) {
        entries[i] = mediaitem;
    }
}
