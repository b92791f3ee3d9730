package com.tencent.camera.gallery3d.cache;

/**
 * Paths of the groups that an album's items fall into, one per encoded group name.
 */
public class PathFactory {
    private static final Path2 GROUPS = Path2.fromString("/local/group");

    private PathFactory() {
    }

    public static Path2 fromUri(String encodedName) {
        return GROUPS.getChild(encodedName);
    }
}
