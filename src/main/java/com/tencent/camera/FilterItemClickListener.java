package com.tencent.camera;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valtetor.filter.BaseFilterTool;
import com.tencent.qqgallery.R;

/**
 * A row of the filter library opens that filter's preview, FilterViewActivity, which finds the
 * filter by the name in "FilterName".
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final FilterListActivity activity;

    FilterItemClickListener(FilterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseFilterTool filter = (BaseFilterTool) activity.filterAdapter.getItem(position);
        Intent intent = new Intent().setClassName(activity, "com.tencent.camera.FilterViewActivity");
        intent.putExtra("FilterName", filter.getName());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
