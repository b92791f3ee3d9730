/*
 * Decodes regions on behalf of a BitmapRegionLoader. The owner's access$3000 check comes first,
 * and null is returned when it fails. Otherwise a decoder is built from the owner's file
 * descriptor, and its width and height are written back to the owner.
 */
package com.tencent.camera.gallery3d.cache;

import android.graphics.BitmapRegionDecoder;

import com.tencent.camera.gallery3d.util.RegionDecoder;
import com.tencent.camera.gallery3d.util.RegionRequest;

class RegionDecoderFactory implements RegionDecoder {
    final BitmapRegionLoader owner;

    RegionDecoderFactory(BitmapRegionLoader bitmapRegionLoader) {
        this.owner = bitmapRegionLoader;
    }

    @Override
    public BitmapRegionDecoder decodeRegion(RegionRequest req) {
        BitmapRegionDecoder bitmapRegionDecoder = null;
        if (!BitmapRegionLoader.access$3000(this.owner, req)) {
            return bitmapRegionDecoder;
        }
        BitmapRegionDecoder decoder = RegionDecoders.create(req,
                this.owner.descriptor.getFileDescriptor(), false);
        // The owner's size is updated from each decoder this method creates.
        this.owner.width = decoder.getWidth();
        this.owner.height = decoder.getHeight();
        return decoder;
    }
}
