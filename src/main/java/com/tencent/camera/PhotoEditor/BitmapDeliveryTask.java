/*
 * Runnable that hands one bitmap to its ThumbnailTask's callback when run, so delivery happens on
 * whichever thread runs the task.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

class BitmapDeliveryTask implements Runnable {
    
    final ThumbnailTask owner;
    final Bitmap bitmap;
    
    BitmapDeliveryTask(ThumbnailTask owner, Bitmap bitmap) {
        this.owner  = owner;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        owner.callback.onBitmapReady(bitmap);
    }

}
