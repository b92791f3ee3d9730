/*
 * Rebuilds the image shown in the filter view. While comparing, it shows the plain sample bitmap;
 * otherwise it shows that bitmap run through a GLSL filter for the activity's current filter. The
 * result replaces the buffer held in activity.photoCallback, which is released first, and is
 * handed to the photo view with animation. A render is requested, and the compare button
 * background update is posted to the view's thread.
 */
package com.tencent.camera;

import com.tencent.camera.PhotoEditor.ImageBuffer;
import com.tencent.camera.PhotoEditor.filters.GlslFilter;

class PhotoCallback implements Runnable {
    final FilterViewActivity activity;

    PhotoCallback(FilterViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageBuffer source = ImageBuffer.fromBitmap(activity.sampleBitmap);
        if(activity.comparing){
            // show the unfiltered image while comparing
            if(activity.photoCallback  != null ){
                activity.photoCallback.release();
            }
            activity.photoCallback = source;
            activity.photoView.setEffectAnimated(activity.photoCallback ,true);
        }else{
            GlslFilter glslFilter = new GlslFilter(activity.filter);
            if(activity.photoCallback != null){
                activity.photoCallback.release();
            }
            activity.photoCallback = ImageBuffer.allocate(source.getWidth(),source.getHeight());
            glslFilter.apply(source, activity.photoCallback);
            activity.photoView.setEffectAnimated(activity.photoCallback,true);
            // The source is released only in this branch, because in the compare branch it becomes
            // the displayed buffer itself.
            source.release();
        }
        activity.photoView.dirty = true;
        activity.photoView.requestRender();
        activity.photoView.post(new CompareBackgroundRunnable(this));
    }
}
