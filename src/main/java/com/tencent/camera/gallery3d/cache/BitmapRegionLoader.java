package com.tencent.camera.gallery3d.cache;

import android.os.ParcelFileDescriptor;

import com.tencent.camera.gallery3d.util.RegionRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * An image file opened for region decoding, with the size its decoder found.
 */
class BitmapRegionLoader {
    private final String path;
    ParcelFileDescriptor descriptor;
    int width;
    int height;

    BitmapRegionLoader(String path) {
        this.path = path;
    }

    /**
     * Opens the file once; false when it cannot be opened or the request is cancelled.
     */
    private boolean open(RegionRequest req) {
        if (req.jobContext.isCancelled()) {
            return false;
        }
        if (descriptor == null) {
            try {
                descriptor = ParcelFileDescriptor.open(new File(path),
                        ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (FileNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Closes the file; a decoder made from it keeps its own copy of the descriptor.
     */
    void close() {
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                // nothing is left to release
            }
            descriptor = null;
        }
    }

    /**
     * RegionDecoderFactory's way to open().
     */
    static boolean access$3000(BitmapRegionLoader loader, RegionRequest req) {
        return loader.open(req);
    }
}
