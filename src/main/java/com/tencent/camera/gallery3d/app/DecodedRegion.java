/*
 * Holds a bitmap together with the region decoder stored alongside it, so both can be passed
 * around as one immutable value.
 */
package com.tencent.camera.gallery3d.app;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;

class DecodedRegion
{
  public final Bitmap bitmap;
  public final BitmapRegionDecoder decoder;

  public DecodedRegion(BitmapRegionDecoder paramBitmapRegionDecoder, Bitmap paramBitmap)
  {
    this.decoder = paramBitmapRegionDecoder;
    this.bitmap = paramBitmap;
  }
}
