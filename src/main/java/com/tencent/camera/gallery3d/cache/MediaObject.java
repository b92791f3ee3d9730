package com.tencent.camera.gallery3d.cache;

/**
 * Anything the gallery shows: an item or a set, registered at its path when made. The data
 * version grows whenever the object's content changes; versions come from one counter, so they
 * compare across objects.
 */
public abstract class MediaObject {
    private static long currentVersion;

    protected final Path2 path;
    protected long dataVersion;

    public MediaObject(Path2 path, long version) {
        path.setObject(this);
        this.path = path;
        this.dataVersion = version;
    }

    public static synchronized long nextVersion() {
        return ++currentVersion;
    }

    public Path2 getPath() {
        return path;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    /**
     * 1 unknown, 2 image.
     */
    public int getMediaType() {
        return 1;
    }

    /**
     * Bits of what may be done to it; bit 1 is delete.
     */
    public int getSupportedOperations() {
        return 0;
    }
}
