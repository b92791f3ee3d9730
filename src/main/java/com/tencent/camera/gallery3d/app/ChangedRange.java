package com.tencent.camera.gallery3d.app;

/**
 * What a slot window must load next: the first slot out of date (-1 for none), and the source's
 * version and size it found.
 */
class ChangedRange {
    long version;
    int index;
    int size;
}
