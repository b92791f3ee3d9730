package com.tencent.camera.gallery3d.cache;

/**
 * Paths of the local albums and items: "/local/image/<bucket id>" for a folder and
 * "/local/image/item/<row id>" for a picture in the media store.
 */
public class AlbumPaths {
    private static final Path2 ALBUMS = Path2.fromString("/local/image");
    private static final Path2 ITEMS = ALBUMS.getChild("item");

    private AlbumPaths() {
    }

    public static Path2 pathForBucket(int bucketId) {
        return ALBUMS.child(bucketId);
    }

    public static Path2 pathForItem(long id) {
        return ITEMS.child(id);
    }
}
