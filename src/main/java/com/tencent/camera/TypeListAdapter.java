/*
 * Backs the column of filter groups in the filter library. Each row is a centred text view
 * coloured by whether its index equals activity.selectedType. A tap on another group changes that
 * index and refreshes the filter list.
 */
package com.tencent.camera;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetor.filter.FilterManager.FilterGroup;
import com.tencent.qqgallery.R;

/**
 * The filter library's column of groups. The selected group is highlighted; tapping another one
 * shows its filters.
 */
class TypeListAdapter extends BaseAdapter {

    final FilterListActivity activity;

    TypeListAdapter(FilterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.filterGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.filterGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call, so convertView is never reused.
        TextView type = new TextView(activity);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.filter_type_padding);
        type.setPadding(padding, padding, padding, padding);
        type.setGravity(Gravity.CENTER);
        type.setText(((FilterGroup) getItem(position)).mName);
        // The highlight is decided when the row is bound, so it changes only after the list
        // rebinds its rows.
        boolean selected = position == activity.selectedType;
        type.setSelected(selected);
        type.setTextColor(activity.getResources().getColor(selected ? R.color.filter_type_selected_text : R.color.filter_type_text));
        type.setBackgroundResource(selected ? R.color.filter_type_selected : R.color.filter_type_normal);
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the group already selected does nothing.
                if (position == activity.selectedType) {
                    return;
                }
                // selectedType is set before populateTypeList and the filter adapter's refresh, so
                // both of them read the new group.
                activity.selectedType = position;
                activity.populateTypeList();
                activity.filterAdapter.notifyDataSetChanged();
                // The filter list scrolls back to its first row for the new group.
                activity.filterListView.setSelection(0);
            }
        });
        return type;
    }
}
