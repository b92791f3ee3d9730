package com.tencent.camera;

import android.content.Intent;
import android.view.View;

import com.tencent.qqgallery.R;

/**
 * The filter library's manage button opens the preferred filters, sliding in from the right.
 */
class FilterListManagerListener implements View.OnClickListener {
    final FilterListActivity activity;

    FilterListManagerListener(FilterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FilterManagerActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
