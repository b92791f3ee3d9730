package com.tencent.camera;

import android.view.View;

import com.tencent.qqgallery.R;

/**
 * A preferred-filter row flung sideways is removed as its remove button removes it.
 */
class PreferRemoveListener {
    final FilterManagerActivity activity;

    PreferRemoveListener(FilterManagerActivity activity) {
        this.activity = activity;
    }

    void remove(int position) {
        View row = activity.preferListView.getChildAt(position - activity.preferListView.getFirstVisiblePosition());
        if (row != null) {
            row.findViewById(R.id.remove).performClick();
        }
    }
}
