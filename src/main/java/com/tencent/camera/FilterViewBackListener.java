/*
 * Routes a click to the filter view activity's onBackPressed, so the view acts like the back key.
 */
package com.tencent.camera;

import android.view.View;

class FilterViewBackListener implements View.OnClickListener {
    final FilterViewActivity activity;

    FilterViewBackListener(FilterViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
