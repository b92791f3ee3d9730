package com.tencent.camera.gallery3d.cache;

/**
 * AlbumPagedSource.loadAll's consumer: the loader makes each item as it walks the paths, and the
 * items are not kept here.
 */
class LoadAllCallback implements ItemConsumer {
    final AlbumPagedSource owner;

    LoadAllCallback(AlbumPagedSource owner) {
        this.owner = owner;
    }

    @Override
    public void consume(int i, MediaItem2 mediaitem) {
    }
}
