/*
 * Clears the activity's changed flag when message 1 arrives; PreferRemoveClickListener sends that
 * message with a delay to end a short lockout.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

class PreferHandler extends Handler {

    final FilterManagerActivity activity;

    PreferHandler(FilterManagerActivity filterManagerActivity) {
        super();
        this.activity = filterManagerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1){
            activity.changed = false;
        }
    }
}
