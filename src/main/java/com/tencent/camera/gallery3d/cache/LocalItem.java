package com.tencent.camera.gallery3d.cache;

import com.tencent.camera.gallery3d.app.GalleryActivity;

/**
 * An item that is a file on this device.
 */
public abstract class LocalItem extends MediaItem2 {
    protected final GalleryActivity app;
    protected String filePath;

    public LocalItem(Path2 path, GalleryActivity app) {
        super(path, nextVersion());
        this.app = app;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }
}
