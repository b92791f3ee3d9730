/*
 * Handles a tap on the filter library's back button by handing it to the FilterListActivity it was
 * built with.
 */
package com.tencent.camera;

import android.view.View;

class FilterListBackListener implements View.OnClickListener {
    final FilterListActivity activity;

    FilterListBackListener(FilterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Behaves exactly like the system back key.
        activity.onBackPressed();
    }
}
