package com.tencent.camera.gallery3d.app;

import java.util.ArrayList;

/**
 * What an album's entry window loads next: the source's version and size, and the run of
 * entries [reloadStart, reloadStart + reloadCount) out of date, with the entries read for it.
 */
class UpdateInfo {
    long version;
    int size;
    int reloadStart;
    int reloadCount;
    ArrayList items;
}
