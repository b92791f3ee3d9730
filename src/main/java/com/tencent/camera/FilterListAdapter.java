/*
 * Presents the filter list of the activity's currently selected group, recycling rows through
 * FilterItemViewHolder. Every call looks the group up again through activity.selectedType, so
 * changing that field and notifying the adapter is enough to show another group.
 */
package com.tencent.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager.FilterGroup;
import com.tencent.qqgallery.R;

class FilterListAdapter extends BaseAdapter {

    final FilterListActivity activity;
    FilterListAdapter(FilterListActivity activity 
        ) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return ((FilterGroup) activity.filterGroups.get(activity.selectedType)).mFilterList.size();
    }

    @Override
    public Object getItem(int position) {
        return ((FilterGroup) activity.filterGroups.get(activity.selectedType)).mFilterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so the same id names different filters in different groups.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterItemViewHolder viewHolder;
        BaseFilterTool filter = (BaseFilterTool) ((FilterGroup) activity.filterGroups.get(activity.selectedType)).mFilterList.get(position);
        // A row is inflated only when no recycled view is offered; a recycled view already carries
        // its holder as its tag.
        if(convertView == null){
            convertView = activity.inflater.inflate(R.layout.filter_item_view,null);
            viewHolder = new FilterItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (FilterItemViewHolder) convertView.getTag();
        }
        viewHolder.bind(filter);
        return convertView;
    }
    
}
