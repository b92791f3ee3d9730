package com.tencent.camera.gallery3d.cache;

/**
 * The title entry in front of one group of items: its text, whether it shows, and the path of
 * the group it heads.
 */
public class TitleEntry extends MediaEntry {
    public boolean showTitle;
    public String title;
    public Path2 groupPath;

    public TitleEntry(Path2 path) {
        super(path, nextVersion());
    }

    public void setPath(Path2 groupPath) {
        this.groupPath = groupPath;
    }
}
