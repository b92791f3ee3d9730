/*
 * A press on the photo sets the activity's comparing flag and a release or cancel clears it. After
 * each of these changes the activity rebinds the photo view. Every touch event is consumed.
 */
package com.tencent.camera;

import android.view.MotionEvent;
import android.view.View;

class PhotoTouchListener implements View.OnTouchListener {
    final FilterViewActivity activity;

    PhotoTouchListener(FilterViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            activity.comparing = true;
            activity.bindPhotoView();
        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            activity.comparing = false;
            activity.bindPhotoView();
        }
        return true;
    }
    
}
