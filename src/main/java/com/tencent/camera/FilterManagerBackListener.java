package com.tencent.camera;

import android.view.View;

class FilterManagerBackListener implements View.OnClickListener {
    final FilterManagerActivity activity;

    FilterManagerBackListener(FilterManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Behaves exactly like the system back key; onPause saves the order.
        activity.onBackPressed();
    }
}
