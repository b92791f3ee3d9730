/*
 * Drives the puzzle screen through Robolectric as a user would. Each test starts it on generated
 * camera-folder pictures through PuzzleHost, taps layouts, frames and cells, then saves and reads
 * pixels, either from the saved bitmap or from the drawn window. PuzzleHost's settle calls run the
 * main looper and draw between steps, so animations and the save finish before anything is
 * asserted. Colour checks go through near, which allows 40 per channel, so JPEG and scaling losses
 * don't fail them.
 */
package com.tencent.playpic;

import static com.tencent.playpic.PuzzleHost.GREEN;
import static com.tencent.playpic.PuzzleHost.near;
import static com.tencent.playpic.PuzzleHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.camera.ImageManager;
import com.tencent.camera.gallery3d.app.Gallery;
import com.tencent.host.StartApp;
import com.tencent.qqgallery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {
    /** The second frame's colour. */
    private static final int GOLD = Color.rgb(0xe0, 0xb0, 0x40);

    @Before
    public void setUp() throws Exception {
        // Each test gets its own camera folder and media provider, and
        // PuzzleActivity.selectedIndex goes back to 0, since it is static and would carry over
        // from an earlier test.
        PuzzleHost.setUp();
    }

    @Test
    public void threePhotosAreLaidOutFramedAndSavedAsA612Square() throws Exception {
        // Three 64x48 pictures of one colour each, so each cell of the saved square can be checked
        // with a single pixel.
        PuzzleHost host = start(Color.RED, GREEN, Color.BLUE);
        PuzzleActivity puzzle = host.activity;
        ViewGroup layouts = (ViewGroup) puzzle.findViewById(R.id.puzzle_thumbnail_container);
        // Three photos offer three layouts, matching the table PuzzleRulesTest checks.
        assertEquals(3, layouts.getChildCount());
        // the second layout: one wide cell on top, two below (a save waits for its last frame)
        host.tap(layouts.getChildAt(1));

        // a frame is drawn around the box, until no frame is chosen again
        host.click(R.id.select_frame);
        ViewGroup frames = (ViewGroup) puzzle.findViewById(R.id.frame_thumbnail_container);
        // Seven frame thumbnails; child 0 is the no-frame choice, as tapping it below removes the
        // gold border.
        assertEquals(7, frames.getChildCount());
        View box = puzzle.findViewById(R.id.puzzletopview);
        int[] at = new int[2];
        // The pixels are read from a drawing of the whole decor view, so the box's window position
        // is added; at[0] + 3 lies in the frame's left border, 150 px down.
        box.getLocationInWindow(at);
        host.tap(frames.getChildAt(2));
        // StartApp.draw renders the decor view into a bitmap; the third thumbnail, index 2, is the
        // gold frame.
        assertTrue(near(StartApp.draw(puzzle.getWindow().getDecorView()).getPixel(at[0] + 3, at[1] + 150), GOLD));
        host.tap(frames.getChildAt(0));
        assertFalse(near(StartApp.draw(puzzle.getWindow().getDecorView()).getPixel(at[0] + 3, at[1] + 150), GOLD));
        host.click(R.id.cancel_frame);
        // Cancelling hides the frame bar as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, puzzle.findViewById(R.id.bottom_frame_bar).getVisibility());

        // save presses the action bar's Save, waits for the activity to finish, and decodes the
        // file named by its result Uri.
        Bitmap saved = host.save();
        assertEquals(612, saved.getWidth());
        assertEquals(612, saved.getHeight());
        // The second layout puts photo one across the top and photos two and three side by side
        // below it, so (306, 150) is in the top cell, (150, 460) is bottom left and (460, 460) is
        // bottom right of the 612 square.
        assertTrue(near(saved.getPixel(306, 150), Color.RED));
        assertTrue(near(saved.getPixel(150, 460), GREEN));
        assertTrue(near(saved.getPixel(460, 460), Color.BLUE));
    }

    @Test
    public void stitchedPhotosAreStacked612WideInsideTheFrameWithGapsBetween() throws Exception {
        // A 64x48 landscape and a 48x64 portrait picture, so the stitch must scale two aspect
        // ratios to one width.
        PuzzleHost host = new PuzzleHost(PuzzleHost.intent(
                PuzzleHost.picture("wide.jpg", 64, 48, Color.RED),
                PuzzleHost.picture("tall.jpg", 48, 64, GREEN)));
        PuzzleActivity puzzle = host.activity;
        // select_pinjie switches from the square layouts to the stacked one.
        host.click(R.id.select_pinjie);
        host.click(R.id.select_frame);
        host.tap(((ViewGroup) puzzle.findViewById(R.id.frame_thumbnail_container)).getChildAt(2));

        Bitmap saved = host.save();
        // 7 px above, the photos 598 px wide (448 and 797 px high) 6 px apart, 7 px below
        assertEquals(612, saved.getWidth());
        // 448 is 598 * 48 / 64 = 448.5 and 797 is 598 * 64 / 48 = 797.3, both taken down to whole
        // pixels, giving 7 + 448 + 6 + 797 + 7 = 1265.
        assertEquals(1265, saved.getHeight());
        // Red spans y 7 to 455, the gap spans 455 to 461, and green spans 461 to 1258, so 230, 458
        // and 860 fall in each in turn, while x 2 is inside the 7 px gold border.
        assertTrue(near(saved.getPixel(306, 230), Color.RED));
        assertTrue(near(saved.getPixel(306, 458), Color.rgb(0xfa, 0xfa, 0xfa)));
        assertTrue(near(saved.getPixel(306, 860), GREEN));
        assertTrue(near(saved.getPixel(2, 600), GOLD));
    }

    @Test
    public void aCellIsSelectedTurnedAndSwappedWithAnotherByALongPressDrag() throws Exception {
        // A colour of 0 gives picture one a red left half and a blue right half, so a turn shows
        // in where red ends up.
        PuzzleHost host = start(0, GREEN);
        PuzzleActivity puzzle = host.activity;
        View left = puzzle.getCellView(1);
        View right = puzzle.getCellView(2);
        // Tapping a cell selects it and shows the option panel that holds rotate_right.
        host.tap(left);
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.option_panel).getVisibility());
        host.click(R.id.rotate_right);

        host.touch(left, MotionEvent.ACTION_DOWN, 50, 100);
        // Waiting 25 frames (500 ms) while the finger is still down makes the press a long one
        // before the move starts the drag.
        host.settle(25);
        host.touch(right, MotionEvent.ACTION_MOVE, 50, 100);
        // Releasing over the right cell drops the dragged photo there, swapping the two.
        host.touch(right, MotionEvent.ACTION_UP, 50, 100);
        host.settle(25);

        Bitmap saved = host.save();
        // two columns: the green photo now on the left; on the right the turned photo, its red
        // left half on top
        assertTrue(near(saved.getPixel(150, 306), GREEN));
        // A right turn brings the picture's red left side to the top and its blue right side to
        // the bottom, so the right column is red at y 200 and blue at 420.
        assertTrue(near(saved.getPixel(460, 200), Color.RED));
        assertTrue(near(saved.getPixel(460, 420), Color.BLUE));
    }

    @Test
    public void aSaveTappedWhileTheLayoutStillMovesIsRefusedAndCanBeTappedAgain() throws Exception {
        PuzzleHost host = start(Color.RED, GREEN);
        PuzzleActivity puzzle = host.activity;
        // The second layout thumbnail gets a raw DOWN and UP with no settle, so the layout change
        // is still animating when the next press comes.
        View layout = ((ViewGroup) puzzle.findViewById(R.id.puzzle_thumbnail_container)).getChildAt(1);
        host.touch(layout, MotionEvent.ACTION_DOWN, 10, 10);
        host.touch(layout, MotionEvent.ACTION_UP, 10, 10);
        ((ViewGroup) puzzle.findViewById(R.id.top_actions)).getChildAt(2)
                .findViewById(R.id.item_imagebutton).performClick();
        host.settle(20);
        // The puzzle still open shows the early press was refused; the later host.save succeeding
        // shows the refusal left nothing blocking another press.
        assertFalse(puzzle.isFinishing());
        host.save();
    }

    @Test
    public void aPuzzleOpenedAfterOneSavedWithACellSelectedStartsWithNoCellSelected() throws Exception {
        PuzzleHost host = start(Color.RED, GREEN);
        host.tap(host.activity.getCellView(1));
        host.save();
        // The new puzzle is built from the old one's intent in the same process, so only static
        // state carries over from the save.
        host = new PuzzleHost(host.activity.getIntent());
        host.tap(host.activity.getCellView(1));
        // The first tap on cell 1 in the new puzzle must select it and show the option panel.
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.option_panel).getVisibility());
    }

    @Test
    public void aPhotoDraggedOffItsCellsEdgeSnapsBackAndADoubleTapFitsIt() throws Exception {
        PuzzleHost host = start(0, GREEN);
        PuzzleActivity puzzle = host.activity;
        View cell = puzzle.getCellView(1);
        // the 64x48 photo fills the tall cell's height, its middle (red | blue) in view
        assertTrue(near(pixel(host, cell, cell.getWidth() - 10), Color.BLUE));
        host.touch(cell, MotionEvent.ACTION_DOWN, 20, 100);
        // Moves the finger 200 px right in 50 px steps, pulling the photo's left edge well inside
        // the cell.
        for (int x = 70; x <= 220; x += 50) {
            host.touch(cell, MotionEvent.ACTION_MOVE, x, 100);
        }
        host.touch(cell, MotionEvent.ACTION_UP, 220, 100);
        host.settle(25);
        // its left edge back on the cell's (inside the selected cell's outline): the red half
        // fills the cell
        assertTrue(near(pixel(host, cell, 12), Color.RED));
        assertTrue(near(pixel(host, cell, cell.getWidth() - 10), Color.RED));

        // Two quick taps in a row form a double tap, which fits the photo back to its starting
        // view, blue on the right again.
        host.touch(cell, MotionEvent.ACTION_DOWN, 20, 100);
        host.touch(cell, MotionEvent.ACTION_UP, 20, 100);
        host.touch(cell, MotionEvent.ACTION_DOWN, 20, 100);
        host.touch(cell, MotionEvent.ACTION_UP, 20, 100);
        host.settle(10);
        assertTrue(near(pixel(host, cell, cell.getWidth() - 10), Color.BLUE));
    }

    /** The screen's pixel at x in the view, half way down. */
    private static int pixel(PuzzleHost host, View view, int x) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return StartApp.draw(host.activity.getWindow().getDecorView()).getPixel(at[0] + x,
                at[1] + view.getHeight() / 2);
    }

    @Test
    public void aCellsPhotoIsChangedForThePicturePickedInTheGallery() throws Exception {
        Uri blue = PuzzleHost.picture("blue.jpg", 48, 48, Color.BLUE);
        PuzzleHost host = start(Color.RED, GREEN);
        PuzzleActivity puzzle = host.activity;
        host.tap(puzzle.getCellView(2));
        host.click(R.id.change_photo);
        // change_photo on the selected cell starts Gallery for a result, limited to the camera
        // bucket by the bucketId extra.
        Intent picker = shadowOf(puzzle).getNextStartedActivityForResult().intent;
        assertEquals(Gallery.class.getName(), picker.getComponent().getClassName());
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals(ImageManager.CAMERA_BUCKET_ID, picker.getStringExtra("bucketId"));

        // Answers the request as if Gallery had returned blue.jpg; settle lets it load and redraw
        // before saving.
        shadowOf(puzzle).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(blue));
        host.settle(10);
        Bitmap saved = host.save();
        // Only cell 2 changed: the left column stays red and the right one turns blue.
        assertTrue(near(saved.getPixel(150, 306), Color.RED));
        assertTrue(near(saved.getPixel(460, 306), Color.BLUE));
    }

    @Test
    public void givingUpAsksFirst() throws Exception {
        PuzzleActivity puzzle = start(Color.RED, GREEN).activity;
        pressBack(puzzle);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(puzzle.getString(R.string.giveup_photo_revision_ornot),
                shadowOf(dialog).getMessage().toString());
        assertFalse(puzzle.isFinishing());
        // The negative button keeps the puzzle open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(puzzle.isFinishing());

        pressBack(puzzle);
        // The positive button gives up: the activity finishes with RESULT_CANCELED, so the caller
        // gets no picture.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(puzzle.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(puzzle).getResultCode());
    }

    private static void pressBack(PuzzleActivity puzzle) {
        // Both DOWN and UP are sent because the platform's back handling acts on the release; idle
        // then lets the dialog show.
        puzzle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        puzzle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutStorageOnlyTheNoStorageDialogShowsAndItsCancelLeaves() throws Exception {
        // Storage is reported as removed before start, so only the no_storage dialog shows and its
        // negative button finishes the puzzle.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        PuzzleActivity puzzle = start(Color.RED, GREEN).activity;
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(puzzle.getString(R.string.no_storage), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(puzzle.isFinishing());
    }
}
