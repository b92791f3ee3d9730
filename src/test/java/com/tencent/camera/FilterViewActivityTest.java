/*
 * Opens the single-filter view with the "FilterName" extra and waits on the GL thread and main
 * looper. It checks that the title is the filter's label and that the filtered image keeps the
 * sample's width. Holding a finger is expected to swap the shown effect from the filtered buffer
 * to the activity's photoCallback. The manage button toggles the filter's preferred state and its
 * own text, and the left button finishes the screen.
 */
package com.tencent.camera;

import static com.tencent.camera.PhotoEditor.EditorHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.camera.PhotoEditor.EditorHost;
import com.tencent.camera.PhotoEditor.ImageBuffer;
import com.tencent.qqgallery.R;
import com.valtetor.filter.FilterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterViewActivityTest {

    @Before
    public void setUp() throws Exception {
        // Shared editor setup that prepares storage, the media provider, synchronous background
        // tasks and a reset filter manager.
        EditorHost.setUp();
    }

    @Test
    public void theSampleShowsThroughTheFilterAndTheButtonsWork() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterViewActivity.class)
                .putExtra("FilterName", "AmaroFilter");
        FilterViewActivity activity = Robolectric.buildActivity(FilterViewActivity.class, intent).setup().get();
        // The filtered image is produced on the GL thread, so its queue must drain before
        // getCurrentEffect is read.
        settle(activity.photoView);
        assertEquals(activity.filter.label, ((TextView) activity.findViewById(R.id.middle_text)).getText().toString());
        ImageBuffer filtered = activity.photoView.getCurrentEffect();
        assertEquals(activity.sampleBitmap.getWidth(), filtered.getWidth());

        // held, the photo shows the sample as it is
        activity.photoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        settle(activity.photoView);
        assertTrue(activity.comparing);
        // The held state must show something other than the filtered buffer; the next line pins it
        // to photoCallback itself.
        assertNotSame(filtered, activity.photoView.getCurrentEffect());
        assertSame(activity.photoCallback, activity.photoView.getCurrentEffect());

        Button manage = (Button) activity.findViewById(R.id.btn_manager);
        // Captured before the click, so the checks hold whichever state the filter started in: a
        // filter that was preferred now offers filter_add.
        boolean preferred = activity.filter.isPrefered;
        manage.performClick();
        assertEquals(!preferred, FilterManager.updatePreferFilters().contains(activity.filter));
        assertEquals(activity.getString(preferred ? R.string.filter_add : R.string.filter_cancel_add), manage.getText().toString());

        activity.findViewById(R.id.left_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
