/*
 * Checks the puzzle's rules apart from drawing. It covers the layout table in PuzzleLayoutUtil for
 * each count of photos, the refusal of a picked picture whose sides differ too much, and that
 * choosing a layout or a frame leaves the other choice as it was. The last two drive
 * PuzzleActivity through PuzzleHost, whose setUp gives each test a fresh camera folder and media
 * provider.
 */
package com.tencent.playpic;

import static com.tencent.playpic.PuzzleHost.GREEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.ViewGroup;

import com.tencent.qqgallery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PuzzleRulesTest {

    @Before
    public void setUp() throws Exception {
        PuzzleHost.setUp();
    }

    @Test
    public void eachCountOfPhotosHasItsLayoutsWithAPreviewEach() {
        PuzzleLayoutUtil util = new PuzzleLayoutUtil();
        util.initLayouts();
        // Expected layouts by photo count: none for 1 and 5, two for 2, three for 3, and six for
        // 4; previews may be null or empty where there are none.
        int[] layouts = {0, 0, 2, 3, 6, 0};
        for (int count = 1; count <= 5; count++) {
            int[] previews = util.getPreviews(count);
            assertEquals(layouts[count], previews == null ? 0 : previews.length);
            // The index one past the last layout gives null, so the table holds no extra layouts.
            assertNull(util.getLayout(count, layouts[count]));
            for (int index = 0; index < layouts[count]; index++) {
                PuzzleLayoutUtil.PuzzleFrameLayout layout = util.getLayout(count, index);
                for (int cell = 1; cell <= 4; cell++) {
                    PuzzleLayoutUtil.PuzzleCellRect rect = util.getCellRect(layout, cell);
                    // the cells a count uses lie inside the square; the others are empty
                    assertEquals(cell <= count, rect.left < rect.right && rect.top < rect.bottom);
                    assertTrue(rect.left >= 0 && rect.right <= 1 && rect.top >= 0 && rect.bottom <= 1);
                }
            }
        }
    }

    @Test
    public void aPickedPictureWithSidesMoreThan2Point5ApartIsRefused() throws Exception {
        // 260 by 100 is a ratio of 2.6 and is refused, while 250 by 100 is exactly 2.5 and is
        // accepted, so the limit lies between them.
        Uri tooWide = PuzzleHost.picture("wide.jpg", 260, 100, Color.BLUE);
        Uri wide = PuzzleHost.picture("fits.jpg", 250, 100, Color.BLUE);
        PuzzleHost host = PuzzleHost.start(Color.RED, GREEN);
        PuzzleActivity puzzle = host.activity;
        host.tap(puzzle.getCellView(1));
        host.click(R.id.change_photo);
        Intent picker = shadowOf(puzzle).getNextStartedActivityForResult().intent;

        shadowOf(puzzle).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tooWide));
        host.settle(5);
        assertEquals(puzzle.getString(R.string.not_support_proportion_choose_again),
                ShadowToast.getTextOfLatestToast());
        // The refused picture leaves the 64 px wide original in cell 1.
        assertEquals(64, puzzle.getCellView(1).getBitmap().getWidth());

        // The same picker request is answered again, and this time the 250 px picture replaces the
        // original.
        shadowOf(puzzle).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(wide));
        host.settle(5);
        assertEquals(250, puzzle.getCellView(1).getBitmap().getWidth());
    }

    @Test
    public void aLayoutTapChangesTheLayoutAndAFrameTapTheFrameOnly() throws Exception {
        PuzzleHost host = PuzzleHost.start(Color.RED, GREEN);
        PuzzleActivity puzzle = host.activity;
        ViewGroup layouts = (ViewGroup) puzzle.findViewById(R.id.puzzle_thumbnail_container);
        host.click(R.id.select_frame);
        // Opening and cancelling the frame bar comes before its thumbnails are read.
        host.click(R.id.cancel_frame);
        ViewGroup frames = (ViewGroup) puzzle.findViewById(R.id.frame_thumbnail_container);
        // A copy, so the comparison below uses the first layout's size whatever happens to the
        // returned object.
        Rect side = new Rect(puzzle.getCellRect(1));

        host.tap(layouts.getChildAt(1));
        assertTrue(layouts.getChildAt(1).isSelected());
        // Changing the layout puts the frame choice back on the first thumbnail.
        assertTrue(frames.getChildAt(0).isSelected());
        assertFalse(frames.getChildAt(1).isSelected());
        // the first cell went from the left column to the top row
        assertTrue(puzzle.getCellRect(1).width() > side.width());

        Rect top = new Rect(puzzle.getCellRect(1));
        host.click(R.id.select_frame);
        host.tap(frames.getChildAt(3));
        assertTrue(frames.getChildAt(3).isSelected());
        assertTrue(layouts.getChildAt(1).isSelected());
        // Choosing a frame leaves the cell's geometry alone: cell 1 keeps the exact rect it had in
        // the top row.
        assertEquals(top, puzzle.getCellRect(1));
    }
}
