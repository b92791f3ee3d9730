/*
 * Sets the compare button background to its pressed or normal drawable, depending on the
 * activity's comparing flag. PhotoCallback posts it after each photo update.
 */
package com.tencent.camera;

import com.tencent.qqgallery.R;

class CompareBackgroundRunnable implements Runnable {
    final PhotoCallback owner;

    CompareBackgroundRunnable(PhotoCallback photoCallback) {
        super();
        owner = photoCallback;
    }

    @Override
    public void run() {
        if(owner.activity.comparing){
            owner.activity.compareView.setBackgroundResource(R.drawable.compare_pressed);
        }else{
            owner.activity.compareView.setBackgroundResource(R.drawable.compare_normal);
        }
    }
}
