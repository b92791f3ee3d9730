/*
 * Tests the preferred-filter manager screen under Robolectric. They drag a row by its move icon,
 * remove rows with the remove button or a sideways fling, and empty the list to reach the prompt.
 * Recommend is expected to restore the defaults. After the activity is destroyed and the filter
 * manager reset, the changed order is expected to be read back. The static helpers build touch
 * gestures from raw MotionEvents, grab the floating picture a drag shows, and idle the main
 * looper. The other activity tests reuse settle and labels.
 */
package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valtetor.filter.FilterManagerTest.labels;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valtetor.filter.FilterManagerTest;
import com.tencent.qqgallery.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FilterManagerActivityTest {

    /**
     * The preferred filters in the order expected both after a reset and after recommend is
     * pressed.
     */
    static final List<String> RECOMMENDED = Arrays.asList("Fresh", "Smooth Skin", "Fashion", "Classic Lomo",
            "Summer", "Polaroid", "Classic B&W", "Sketch");

    @Before
    public void setUp() throws Exception {
        FilterManagerTest.newProcess();
    }

    @Test
    public void dragReordersRemoveRemovesAndTheOrderIsReadBackAfterARestart() throws Exception {
        // The controller is kept so that the activity can be paused, stopped and destroyed before
        // the simulated restart.
        ActivityController<FilterManagerActivity> controller = Robolectric.buildActivity(FilterManagerActivity.class).setup();
        FilterManagerActivity activity = controller.get();
        assertEquals(RECOMMENDED, labels(activity.preferFilters));

        // the first row dragged by its move icon to the third place
        Bitmap dragged = drag(activity.preferListView, 0, 2);
        // Moving Fresh from place 0 to place 2 shifts Smooth Skin and Fashion up by one.
        assertEquals(Arrays.asList("Smooth Skin", "Fashion", "Fresh"), labels(activity.preferFilters).subList(0, 3));

        // Row 1 now holds Fashion, so removing it leaves Smooth Skin, Fresh and Classic Lomo
        // first, and the count drops from 8 to 7.
        activity.preferListView.getChildAt(1).findViewById(R.id.remove).performClick();
        // The removal animation must finish before the list and its row views are checked.
        settle();
        assertEquals(Arrays.asList("Smooth Skin", "Fresh", "Classic Lomo"), labels(activity.preferFilters).subList(0, 3));
        assertEquals(7, activity.preferListView.getCount());
        // the row that slid out now shows the next filter, back in place
        assertNull(activity.preferListView.getChildAt(1).getAnimation());
        // the touched row lets its drawing cache go; its picture that followed the finger was drawn
        // on the list's light background
        for (int i = 0; i < activity.preferListView.getChildCount(); i++) {
            assertFalse(activity.preferListView.getChildAt(i).isDrawingCacheEnabled());
        }
        // Below one half means most of the copied drag picture is not near black.
        assertTrue(darkShare(dragged) < 0.5);
        controller.pause().stop().destroy();

        // The manager is reset after the activity is gone, so the expected order must come from
        // state that outlives the reset.
        FilterManagerTest.newProcess();
        FilterManagerActivity again = Robolectric.buildActivity(FilterManagerActivity.class).setup().get();
        assertEquals(Arrays.asList("Smooth Skin", "Fresh", "Classic Lomo", "Summer", "Polaroid", "Classic B&W", "Sketch"),
                labels(again.preferFilters));
    }

    @Test
    public void emptyingTheListShowsThePromptAndRecommendRestoresTheDefaults() {
        FilterManagerActivity activity = Robolectric.buildActivity(FilterManagerActivity.class).setup().get();
        TouchInterceptor list = activity.preferListView;

        // a row flung sideways goes as its remove button would take it
        fling(list, 0);
        // The fling is expected to animate out like a button removal, so the looper is idled
        // before the labels are read.
        settle();
        assertFalse(labels(activity.preferFilters).contains("Fresh"));

        // Always removes the current first row. Each pass needs settle, since its 500 ms outlasts
        // the 300 ms double-removal guard; otherwise the next click would fall inside that guard.
        while (list.getCount() > 0) {
            list.getChildAt(0).findViewById(R.id.remove).performClick();
            settle();
        }
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.emptyPrompt.getVisibility());

        // Recommend is expected to refill the defaults and swap the prompt back for the list.
        activity.findViewById(R.id.recommend).performClick();
        assertEquals(RECOMMENDED, labels(activity.preferFilters));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.emptyPrompt.getVisibility());
    }

    /** The share of the picture's pixels that are near black. */
    static double darkShare(Bitmap shot) {
        int dark = 0;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                // Only red and green are summed, and blue is ignored. rgb(30, 40, 255) counts as
                // dark because 30 + 40 = 70 < 80.
                dark += Color.red(shot.getPixel(x, y)) + Color.green(shot.getPixel(x, y)) < 80 ? 1 : 0;
            }
        }
        // A 0x0 bitmap gives 0 / 0.0 = NaN, and any comparison with NaN, such as the caller's <
        // 0.5, is false.
        return dark / (double) (shot.getWidth() * shot.getHeight());
    }

    /** The removal animations run and the 300 ms guard against double removal lapses. */
    static void settle() {
        // Advances the paused main looper's clock by 500 ms, running every message due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Drags a row by its move icon; gives a copy of the picture that followed the finger. */
    static Bitmap drag(TouchInterceptor list, int from, int to) {
        // Every row is taken to be as tall as the first visible one.
        int height = list.getChildAt(0).getHeight();
        // The touch is placed 4 px in from the list's right edge, where the test expects the move
        // icon.
        int x = list.getWidth() - 4;
        // With rows 100 px high, from 0 and to 2, the moves go 50, 60, … 240, the loop exits at
        // 250, and the up is sent at 250.
        int y = from * height + height / 2;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (; y < to * height + height / 2; y += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The shadow window manager lists the views added to the window; the last one added is
        // taken as the drag picture.
        List<View> floating = ((ShadowWindowManagerImpl) Shadow.extract(list.getContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
        ImageView picture = (ImageView) floating.get(floating.size() - 1);
        // The copy is taken before the up event ends the drag, so later changes to the floating
        // view's bitmap do not affect it.
        Bitmap dragged = ((BitmapDrawable) picture.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
        return dragged;
    }

    static void fling(TouchInterceptor list, int row) {
        int y = row * list.getChildAt(0).getHeight() + list.getChildAt(0).getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        // x runs 120 → 170 → 220 over 20 ms, which is 5 px per ms, along the middle of the chosen
        // row.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 120, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 170, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 220, y, 0));
    }
}
