/*
 * Drives the photo editor activity under Robolectric through its user paths: opening a photo given
 * as the intent's data, applying filters and orientation tools, undo and redo, the hold-to-compare
 * preview, discarding, and saving either into the media store or to a SaveURI extra. Each test
 * gets fresh storage from EditorHost.setUp and builds the editor with open or by hand. It calls
 * settle on the photo view after every click, before reading the image back. The static helpers
 * tool and confirm are also called from ToolRulesTest.
 */
package com.tencent.camera.PhotoEditor;

import static com.tencent.camera.PhotoEditor.EditorHost.LEFT;
import static com.tencent.camera.PhotoEditor.EditorHost.RIGHT;
import static com.tencent.camera.PhotoEditor.EditorHost.near;
import static com.tencent.camera.PhotoEditor.EditorHost.settle;
import static com.tencent.camera.PhotoEditor.EditorHost.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.camera.FilterListActivity;
import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;

import com.tencent.qqgallery.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    /**
     * Directory returned by EditorHost.setUp for each test; photos are written into it, and the
     * failure tests name files inside it that are never written.
     */
    File storage;

    @Before
    public void setUp() throws Exception {
        storage = EditorHost.setUp();
    }

    /**
     * Builds the editor through create, start and resume with the given intent, then settles its
     * photo view; the activity is returned even when it is already finishing, which the failure
     * test relies on.
     */
    PhotoEditor open(Intent intent) throws Exception {
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class, intent).setup().get();
        settle(editor.photoView);
        return editor;
    }

    /**
     * Each test hands the editor the photo as a file Uri, not a content Uri.
     */
    static Intent edit(File photo) {
        return new Intent(RuntimeEnvironment.getApplication(), PhotoEditor.class).setData(Uri.fromFile(photo));
    }

    @Test
    public void aFilteredPhotoIsSavedAsANewJpegAndReturned() throws Exception {
        // The 80x60 photo loads at its own size, shows the LEFT colour at (10, 10), and can be
        // saved before any edit.
        PhotoEditor editor = open(edit(EditorHost.photo(storage, "in.jpg", 80, 60)));
        assertEquals(80, editor.photoView.getCurrentEffect().getWidth());
        assertTrue(near(shown(editor.photoView, 10, 10), LEFT));
        assertTrue(editor.saveButton.isEnabled());

        editor.findViewById(R.id.photoedit_type_filter).performClick();
        settle(editor.photoView);
        ViewGroup filters = (ViewGroup) editor.findViewById(R.id.filter_list);
        // The filter bar starts with eight entries; the last test expects nine once one more
        // filter is marked as preferred.
        assertEquals(8, filters.getChildCount());
        filters.getChildAt(1).performClick();
        settle(editor.photoView);
        // Picking entry 1 records an edit that can be undone.
        assertTrue(editor.controller.canUndo());

        editor.saveButton.performClick();
        settle(editor.photoView);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // With no SaveURI extra the result carries a media store Uri; its DATA column gives the
        // file path, and the decoded JPEG keeps the 80x60 size.
        Uri saved = shadowOf(editor).getResultIntent().getData();
        String path;
        try (Cursor cursor = editor.getContentResolver().query(saved, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            path = cursor.getString(0);
        }
        Bitmap jpeg = BitmapFactory.decodeFile(path);
        assertEquals(80, jpeg.getWidth());
        assertEquals(60, jpeg.getHeight());
        assertTrue(editor.isFinishing());
    }

    /** Clicks the action bar's confirm item, which closes the open tool and keeps its edit. */
    static void confirm(PhotoEditor editor) throws Exception {
        ViewGroup actions = (ViewGroup) editor.actionBar.findViewById(R.id.top_actions);
        // Entry 2 of the top action row is the confirm item, so reordering that row breaks this
        // helper.
        actions.getChildAt(2).findViewById(R.id.item_imagebutton).performClick();
        settle(editor.photoView);
    }

    static void tool(PhotoEditor editor, int menuItem, int action) throws Exception {
        editor.findViewById(menuItem).performClick();
        settle(editor.photoView);
        // The tool's options sit in the first child of the effects bar's current view, or one
        // level deeper when that child is the scroll view, so action counts from the first option
        // in either layout.
        ViewGroup row = (ViewGroup) ((ViewGroup) editor.effectsBar.currentView).getChildAt(0);
        if (row.getId() == R.id.scroll_view) {
            row = (ViewGroup) row.getChildAt(0);
        }
        row.getChildAt(action).performClick();
        settle(editor.photoView);
    }

    static void touch(PhotoEditor editor, int action) throws Exception {
        // Down and up on the outer3d view at (10, 10) are how the compare test holds and releases
        // the photo.
        editor.findViewById(R.id.outer3d).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        settle(editor.photoView);
    }

    @Test
    public void undoRedoCompareAndDiscard() throws Exception {
        PhotoEditor editor = open(edit(EditorHost.photo(storage, "in.jpg", 80, 60)));
        // first edit: mirrored left to right
        tool(editor, R.id.photoedit_type_rotation, 2);
        confirm(editor);
        // Mirroring keeps the 80 px width but brings the colour that was on the right to (10, 10).
        assertTrue(near(shown(editor.photoView, 10, 10), RIGHT));
        // second edit: turned a quarter to the left
        tool(editor, R.id.photoedit_type_rotation, 0);
        confirm(editor);
        // After the quarter turn the 80x60 image is 60 wide.
        assertEquals(60, editor.photoView.getCurrentEffect().getWidth());

        editor.findViewById(R.id.topbar_back).performClick();
        settle(editor.photoView);
        // One back step undoes only the turn: the width returns to 80 while the mirror stays, and
        // forward then reapplies the turn.
        assertEquals(80, editor.photoView.getCurrentEffect().getWidth());
        assertTrue(near(shown(editor.photoView, 10, 10), RIGHT));
        editor.findViewById(R.id.topbar_forward).performClick();
        settle(editor.photoView);
        assertEquals(60, editor.photoView.getCurrentEffect().getWidth());

        // an auto preset, compared with the image before it while the photo is held
        tool(editor, R.id.photoedit_type_auto, 3);
        int edited = shown(editor.photoView, 5, 5);
        touch(editor, MotionEvent.ACTION_DOWN);
        // While held, the view shows the image from before the preset, which must differ from the
        // edited one; once released, the edited pixel returns.
        int before = shown(editor.photoView, 5, 5);
        touch(editor, MotionEvent.ACTION_UP);
        assertTrue(!near(before, edited));
        assertTrue(near(shown(editor.photoView, 5, 5), edited));
        confirm(editor);

        // back with edits asks, and giving up cancels
        editor.onBackPressed();
        // With edits pending, back raises a dialog instead of finishing; its positive button
        // discards and finishes with RESULT_CANCELED.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(editor.photoView);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void anImageThatCannotBeReadClosesTheEditor() throws Exception {
        // A file Uri for a file never written: the editor toasts the loading failure, finishes,
        // and leaves save disabled.
        PhotoEditor missing = open(edit(new File(storage, "gone.jpg")));
        assertTrue(missing.isFinishing());
        assertEquals(missing.getString(R.string.loading_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(missing.saveButton.isEnabled());

        // An intent with no data at all also finishes, with RESULT_CANCELED as the result code.
        PhotoEditor none = open(new Intent(RuntimeEnvironment.getApplication(), PhotoEditor.class));
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }

    @Test
    public void useWritesThePhotoToTheSaveUri() throws Exception {
        Uri target = Uri.fromFile(new File(storage, "out.jpg"));
        // With the SaveURI extra the output goes to that file and the same Uri comes back as the
        // result; a height of 60 shows the size was kept.
        PhotoEditor editor = open(edit(EditorHost.photo(storage, "in.jpg", 80, 60)).putExtra("SaveURI", target));
        editor.saveButton.performClick();
        settle(editor.photoView);
        assertEquals(target, shadowOf(editor).getResultIntent().getData());
        assertEquals(60, BitmapFactory.decodeFile(target.getPath()).getHeight());
    }

    @Test
    public void aSaveUriThatCannotBeWrittenIsToldAndTheEditorStaysOpen() throws Exception {
        // The none directory is never created, so writing out.jpg fails; the editor toasts, stays
        // open, and enables save again so the user can retry.
        Uri target = Uri.fromFile(new File(storage, "none/out.jpg"));
        PhotoEditor editor = open(edit(EditorHost.photo(storage, "in.jpg", 80, 60)).putExtra("SaveURI", target));
        editor.saveButton.performClick();
        settle(editor.photoView);
        assertEquals(editor.getString(R.string.photo_save_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertTrue(editor.saveButton.isEnabled());
    }

    @Test
    public void moreOpensTheFilterLibraryAndAFilterAddedThereJoinsTheBar() throws Exception {
        ActivityController<PhotoEditor> controller = Robolectric.buildActivity(PhotoEditor.class,
                edit(EditorHost.photo(storage, "in.jpg", 80, 60))).setup();
        PhotoEditor editor = controller.get();
        settle(editor.photoView);
        editor.findViewById(R.id.photoedit_type_filter).performClick();
        settle(editor.photoView);
        // The more entry starts FilterListActivity; only the started intent is checked, and that
        // activity never runs.
        editor.findViewById(R.id.more).performClick();
        assertEquals(FilterListActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // Marking AmaroFilter as preferred takes the place of choosing it in the library; after a
        // pause and resume the bar holds nine entries, with the new one last.
        FilterManager.setPreferFilter(FilterManager.getFilter("AmaroFilter"), true);
        controller.pause().resume();
        settle(editor.photoView);
        ViewGroup filters = (ViewGroup) editor.findViewById(R.id.filter_list);
        assertEquals(9, filters.getChildCount());
        assertEquals("AmaroFilter", ((BaseFilterTool) filters.getChildAt(8).getTag()).getName());
    }
}
