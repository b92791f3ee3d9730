package com.tencent.camera.gallery3d.util;

import android.graphics.BitmapRegionDecoder;

/**
 * Opens a region decoder for one image; null when the request is cancelled.
 */
public interface RegionDecoder {
    BitmapRegionDecoder decodeRegion(RegionRequest req);
}
