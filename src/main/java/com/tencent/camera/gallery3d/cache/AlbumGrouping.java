package com.tencent.camera.gallery3d.cache;

/**
 * A grouper that builds its groups from the set in one pass: load builds them.
 */
public abstract class AlbumGrouping implements Grouper {

    public abstract void build(MediaSet2 mediaset);

    @Override
    public void load(MediaSet2 set) {
        build(set);
    }
}
