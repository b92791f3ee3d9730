/*
 * Single-method callback that hands a rendered Bitmap to its consumer, such as BitmapSaveCallback.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

public abstract interface BitmapCallback
{
  public abstract void onBitmapReady(Bitmap paramBitmap);
}
