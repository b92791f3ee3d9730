package com.tencent.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;
import com.tencent.qqgallery.R;

/**
 * The rows of the preferred filters (activity.preferFilters), and the source of their drag
 * reorder: a dropped row moves to its slot in preferFilters, and the new order is saved.
 */
class PreferAdapter extends BaseAdapter implements DragSource {

    final FilterManagerActivity activity;

    PreferAdapter(FilterManagerActivity activity) {
        this.activity = activity;
        activity.preferListView.setDragSource(this);
    }

    @Override
    public int getCount() {
        return activity.preferFilters.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.preferFilters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreferItemHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.prefer_item_view, parent, false);
            holder = new PreferItemHolder(activity);
            convertView.setTag(holder);
            convertView.findViewById(R.id.remove).setOnClickListener(new PreferRemoveClickListener(holder, activity));
        } else {
            holder = (PreferItemHolder) convertView.getTag();
            // a reused row drops the slide it kept from a removal, once that slide is over
            if (convertView.getAnimation() != null && convertView.getAnimation().hasEnded()) {
                convertView.clearAnimation();
            }
        }
        holder.position = position;
        holder.filter = (BaseFilterTool) activity.preferFilters.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(holder.filter.iconId);
        ((TextView) convertView.findViewById(R.id.name)).setText(holder.filter.label);
        return convertView;
    }

    @Override
    public View getDragView(View view) {
        // the row's snapshot is dragged
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDrop(int from, int to) {
        activity.preferFilters.add(to, activity.preferFilters.remove(from));
        // saved at once as well, since a removal reloads the list from the database
        FilterManager.resortPreferFilter(activity.preferFilters);
    }

    @Override
    public int finishDrag() {
        // the rows drop the slides that opened the drop slot
        for (int i = 0; i < activity.preferListView.getChildCount(); i++) {
            activity.preferListView.getChildAt(i).clearAnimation();
        }
        notifyDataSetChanged();
        // no divider row
        return -1;
    }
}
