package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.cache.MediaDetails;

/**
 * Where a details panel reads the details of the item at an index.
 */
public interface DetailsInfo {
    MediaDetails getDetails(int index);
}
