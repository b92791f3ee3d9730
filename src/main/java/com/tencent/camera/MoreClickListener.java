/*
 * Opens the full filter list activity from the filter bar's context, adding the new-task flag so a
 * context that is not an activity can start it. It plays a slide transition when the bar has an
 * activity and records a statistics event.
 */
package com.tencent.camera;

import android.content.Intent;
import android.view.View;

import com.tencent.qqgallery.R;
import com.tencent.report.StatisticsManager;

class MoreClickListener implements View.OnClickListener {
    final FilterBarListView listView;

    MoreClickListener(FilterBarListView filterBarListView) {
        super();
        this.listView = filterBarListView;
    }

    @Override
    public void onClick(View v) {
        Intent i2 = new Intent(listView.getContext(), FilterListActivity.class);
        i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        listView.getContext().startActivity(i2);
        if(listView.activity != null){
            listView.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        StatisticsManager.getInstance().recordEvent(98);
    }
}
