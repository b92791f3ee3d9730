/*
 * Removes a preferred filter row on click, ignoring further clicks until PreferHandler clears the
 * changed flag 300 ms later. The removal animation runs first, and PreferRemoveRunnable updates
 * the data when it finishes.
 */
package com.tencent.camera;

import android.view.View;

class PreferRemoveClickListener implements View.OnClickListener {

        final PreferItemHolder holder;
        final FilterManagerActivity activity;
        
    PreferRemoveClickListener(PreferItemHolder holder2,FilterManagerActivity activity) {
        super();
        this.holder = holder2;
        this.activity = activity;
    }

        @Override
        public void onClick(View v) {
            if(holder.activity.changed){
                return;
            }
            holder.activity.changed = true;
            // Drops any pending clear, so the 300 ms window counts from this click.
            holder.activity.handler.removeMessages(1);
            holder.activity.handler.sendEmptyMessageDelayed(1, 300);
            holder.activity.preferListView.animateItemRemoval(holder.position, new PreferRemoveRunnable(this));
        }
    }
