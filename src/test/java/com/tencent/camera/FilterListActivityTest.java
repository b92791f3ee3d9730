/*
 * Drives the filter list screen under Robolectric from a reset filter manager. It checks the group
 * tabs and the first group's filter count, then selects a group. It presses a row's add button
 * with raw touch events and confirms the filter joined the preferred set and the row's buttons
 * swapped. It then checks that a row click starts the preview with the filter's name and that the
 * two title buttons open the manager and finish the screen.
 */
package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;
import com.valtetor.filter.FilterManagerTest;
import com.tencent.qqgallery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterListActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the same filter manager state and not
        // from one an earlier test changed.
        FilterManagerTest.newProcess();
    }

    @Test
    public void groupsShowTheirFiltersARowAddsAPreferredFilterAndTheButtonsLeadOn() {
        FilterListActivity activity = Robolectric.buildActivity(FilterListActivity.class).setup().get();
        // nine groups, each followed by its divider; the first group's eight filters
        assertEquals(18, activity.typeContainer.getChildCount());
        assertEquals(8, activity.filterListView.getCount());

        // Tabs and dividers alternate, so group k sits at child 2k; the third group (k = 2) is
        // child 4.
        activity.typeContainer.getChildAt(2 * 2).performClick();
        // Lets posted work on the main looper run, so the list shows the newly selected group's
        // filters before the counts are read.
        FilterManagerActivityTest.settle();
        assertEquals("Lomo", ((TextView) activity.typeContainer.getChildAt(2 * 2)).getText().toString());
        assertTrue(activity.typeContainer.getChildAt(2 * 2).isSelected());
        assertEquals(6, activity.filterListView.getCount());

        View row = activity.filterListView.getChildAt(2);
        // Each row's tag is its view holder, whose filter field names the filter that row shows.
        BaseFilterTool full = ((FilterItemViewHolder) row.getTag()).filter;
        assertEquals("Full Lomo", full.label);
        View add = row.findViewById(R.id.btn_add);
        long down = SystemClock.uptimeMillis();
        // A down and an up at (5, 5) inside the button, both with the same event time, go through
        // its touch handling instead of performClick.
        add.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        add.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 5, 5, 0));
        FilterManagerActivityTest.settle();
        // Reads the preferred set back from the manager, not from the row, so the add must have
        // reached the shared state.
        assertTrue(FilterManager.updatePreferFilters().contains(full));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_added).getVisibility());
        assertEquals(View.INVISIBLE, add.getVisibility());

        // Position and id 2 match the row taken above; the preview intent is expected to carry
        // getName(), not the shown label.
        activity.filterListView.performItemClick(row, 2, 2);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.camera.FilterViewActivity", preview.getComponent().getClassName());
        assertEquals(full.getName(), preview.getStringExtra("FilterName"));

        // Each started activity is consumed in turn by getNextStartedActivity, so this reads the
        // manager launch and not the earlier preview.
        activity.findViewById(R.id.right_btn).performClick();
        assertEquals(FilterManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.left_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
