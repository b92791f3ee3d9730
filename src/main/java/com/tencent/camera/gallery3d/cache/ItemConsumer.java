package com.tencent.camera.gallery3d.cache;

/**
 * Receives the items of an enumeration with their indexes.
 */
public interface ItemConsumer {
    void consume(int i, MediaItem2 mediaitem);
}
