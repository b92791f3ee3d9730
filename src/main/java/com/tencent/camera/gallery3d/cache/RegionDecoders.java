package com.tencent.camera.gallery3d.cache;

import android.graphics.BitmapRegionDecoder;

import com.tencent.camera.gallery3d.util.RegionRequest;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Makes region decoders; null when the request is cancelled or the image cannot be read.
 */
class RegionDecoders {

    private RegionDecoders() {
    }

    static BitmapRegionDecoder create(RegionRequest req, FileDescriptor fd, boolean shareable) {
        if (req.jobContext.isCancelled()) {
            return null;
        }
        try {
            return BitmapRegionDecoder.newInstance(fd, shareable);
        } catch (IOException e) {
            return null;
        }
    }
}
