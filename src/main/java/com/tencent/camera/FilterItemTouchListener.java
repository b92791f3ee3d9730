/*
 * Hands every touch on a filter item to the list view's processTouch, then returns false so the
 * event is not consumed here.
 */
package com.tencent.camera;

import android.view.MotionEvent;
import android.view.View;

class FilterItemTouchListener implements View.OnTouchListener {
    final FilterBarListView listView;

    FilterItemTouchListener(FilterBarListView filterBarListView) {
        super();
        this.listView = filterBarListView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        listView.processTouch(v,event);
        return false;
    }
}
