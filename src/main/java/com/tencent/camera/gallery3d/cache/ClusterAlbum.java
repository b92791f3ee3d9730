package com.tencent.camera.gallery3d.cache;

import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;

/**
 * The cover of one album in an album grid: its scanned cover file, with the path of the album it
 * stands for (parentPath), so that picking the cover picks the album.
 */
public class ClusterAlbum extends MediaSet2 {
    public Path2 parentPath;
    private ScanObjectInfo scanInfo;

    public ClusterAlbum(Path2 path, ScanObjectInfo scanInfo) {
        super(path, nextVersion());
        this.scanInfo = scanInfo;
    }

    public void setScanInfo(ScanObjectInfo scanInfo) {
        this.scanInfo = scanInfo;
        invalidate();
    }

    public void setSourceSet(MediaSet2 set) {
        parentPath = set.getPath();
    }

    @Override
    public String getName() {
        return new File(scanInfo.mFilePath).getName();
    }
}
