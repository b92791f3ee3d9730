/*
 * Clears the photo view's effect without animation and releases the activity's current buffer. The
 * field is set to null so a later rebuild does not release the buffer again.
 */
package com.tencent.camera;

class PhotoQueueEventRunnable implements Runnable {
    final FilterViewActivity activity;

    PhotoQueueEventRunnable(FilterViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.photoView.setEffectAnimated(null,false);
        if(activity.photoCallback!=null){
            activity.photoCallback.release();
            activity.photoCallback = null;
        }
    }
}
