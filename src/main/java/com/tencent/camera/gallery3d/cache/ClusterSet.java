package com.tencent.camera.gallery3d.cache;

/**
 * A set whose sub-sets are clusters of another set's items, addressed by paths such as
 * "/filter/mediatype/<type>/{<base path>}". Nothing in the gallery makes one yet; the item
 * consumers and the cluster selection name the type.
 */
public abstract class ClusterSet extends MediaSet2 {

    public ClusterSet(Path2 path, long version) {
        super(path, version);
    }
}
