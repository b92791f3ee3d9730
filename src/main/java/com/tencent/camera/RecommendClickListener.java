/*
 * Resets the preferred filters to the recommended set, reloads them into the activity's list and
 * shows either that list or the empty prompt.
 */
package com.tencent.camera;

import android.view.View;

import com.valtetor.filter.FilterManager;

/**
 * Restores the recommended preferred filters (pref_filters) in place of the user's list and shows
 * them.
 */
class RecommendClickListener implements View.OnClickListener {
    final FilterManagerActivity activity;

    RecommendClickListener(FilterManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FilterManager.resetPreferFilter();
        // The field is replaced before notifyDataSetChanged, because the adapter reads
        // activity.preferFilters for its count and rows.
        activity.preferFilters = FilterManager.updatePreferFilters();
        activity.adapter.notifyDataSetChanged();
        boolean empty = activity.adapter.getCount() == 0;
        // An empty list is hidden and the empty prompt is shown in its place.
        activity.preferListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.emptyPrompt.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
