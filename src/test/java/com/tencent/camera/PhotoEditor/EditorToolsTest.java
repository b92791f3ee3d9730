package com.tencent.camera.PhotoEditor;

import static com.tencent.camera.PhotoEditor.EditorHost.LEFT;
import static com.tencent.camera.PhotoEditor.EditorHost.RIGHT;
import static com.tencent.camera.PhotoEditor.EditorHost.near;
import static com.tencent.camera.PhotoEditor.EditorHost.saved;
import static com.tencent.camera.PhotoEditor.EditorHost.settle;
import static com.tencent.camera.PhotoEditor.EditorHost.shown;
import static com.tencent.camera.PhotoEditor.PhotoEditorTest.confirm;
import static com.tencent.camera.PhotoEditor.PhotoEditorTest.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garbelix.util.TiltParams;
import com.tencent.PhotoEditor.face.FaceBeautyParams;
import com.tencent.camera.PhotoEditor.a.FaceFilter;
import com.tencent.camera.PhotoEditor.a.TiltTouchFilter;
import com.tencent.camera.PhotoEditor.actions.TiltTouchView;
import com.tencent.qqgallery.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor's tools, each from its menu item to the saved photo (an 80x60 photo, its left half
 * LEFT and its right half RIGHT).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    static PhotoEditor open(int width, int height) throws Exception {
        return new PhotoEditorTest().open(PhotoEditorTest.edit(EditorHost.photo(EditorHost.setUp(), "in.jpg", width, height)));
    }

    @Test
    public void cropsKeepTheirRatioAndTheMiddleOfTheImage() throws Exception {
        PhotoEditor editor = open(80, 60);
        tool(editor, R.id.photoedit_type_clipping, 1);
        confirm(editor);
        noToolView(editor);
        // a 3:2 crop cancelled: its frame goes too and the 1:1 crop stays as it was
        tool(editor, R.id.photoedit_type_clipping, 3);
        cancel(editor);
        noToolView(editor);
        // 1:1 kept the middle 60x60 (x 10..70); 2:3 of that keeps its middle 40x60 (x 10..50)
        tool(editor, R.id.photoedit_type_clipping, 2);
        confirm(editor);
        Bitmap photo = saved(editor);
        assertEquals(40, photo.getWidth());
        assertEquals(60, photo.getHeight());
        assertTrue(near(photo.getPixel(16, 30), LEFT));
        assertTrue(near(photo.getPixel(24, 30), RIGHT));
    }

    /** No tool's full-screen view is left shown in the editor's window. */
    static void noToolView(PhotoEditor editor) {
        View view = editor.getWindow().getDecorView().findViewById(R.id.fullscreen_effect_tool);
        assertTrue(view == null || !view.isShown());
    }

    /** Clicks another action of the open tool's row. */
    static void action(PhotoEditor editor, int index) throws Exception {
        ((ViewGroup) ((ViewGroup) editor.effectsBar.currentView).getChildAt(0)).getChildAt(index).performClick();
        settle(editor.photoView);
    }

    @Test
    public void aMirrorThenATurnRightAreSavedTogether() throws Exception {
        PhotoEditor editor = open(80, 60);
        tool(editor, R.id.photoedit_type_rotation, 2);
        action(editor, 1);
        confirm(editor);
        // mirrored, LEFT is on the right; turned right, the left side (RIGHT) comes to the top
        Bitmap photo = saved(editor);
        assertEquals(60, photo.getWidth());
        assertEquals(80, photo.getHeight());
        assertTrue(near(photo.getPixel(30, 10), RIGHT));
        assertTrue(near(photo.getPixel(30, 70), LEFT));
    }

    /** Clicks the action bar's cancel item, which closes the open tool and drops its edit. */
    static void cancel(PhotoEditor editor) throws Exception {
        ViewGroup actions = (ViewGroup) editor.actionBar.findViewById(R.id.top_actions);
        actions.getChildAt(0).findViewById(R.id.item_imagebutton).performClick();
        settle(editor.photoView);
    }

    @Test
    public void cancelledToolsLeaveThePhotoAsItWasAndTheToolsStillWork() throws Exception {
        PhotoEditor editor = open(80, 60);
        tool(editor, R.id.photoedit_type_rotation, 2);
        confirm(editor);
        tool(editor, R.id.photoedit_type_photoframe, 0);
        cancel(editor);
        assertTrue(near(shown(editor.photoView, 0, 0), RIGHT));
        assertTrue(near(shown(editor.photoView, 79, 59), LEFT));
        // free turning waits for a drag; cancelled before one, it leaves the tools usable
        tool(editor, R.id.photoedit_type_rotation, 4);
        cancel(editor);
        assertTrue(near(shown(editor.photoView, 0, 0), RIGHT));
        tool(editor, R.id.photoedit_type_auto, 0);
        confirm(editor);
        int enhanced = saved(editor).getPixel(10, 30);
        assertTrue(!near(enhanced, RIGHT) && Color.blue(enhanced) > 220);
    }

    @Test
    public void aTapOnTheTiltShiftViewFocusesTheBlurThatTheHistoryDraws() throws Exception {
        PhotoEditor editor = open(80, 60);
        tool(editor, R.id.photoedit_type_depthfield, 1);
        TiltTouchView view = (TiltTouchView) editor.findViewById(R.id.fullscreen_effect_tool);
        TiltParams focus = view.getTiltParams();
        // a tap on the image's point (20, 15), the image fitted 20 px in from the view's sides
        float scale = Math.min((view.getWidth() - 40) / 80f, (view.getHeight() - 40) / 60f);
        float x = (view.getWidth() - 80 * scale) / 2 + 20 * scale;
        float y = (view.getHeight() - 60 * scale) / 2 + 15 * scale;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(editor.photoView);
        assertEquals(20, focus.centerX, 0.5f);
        assertEquals(15, focus.centerY, 0.5f);
        assertEquals(1, focus.blurType);
        assertTrue(((EditOperation) editor.controller.undoStack.peek()).entries.get(0) instanceof TiltTouchFilter);

        // the blur is drawn by GL alone, which draws nothing here: the photo is saved as it was
        confirm(editor);
        Bitmap photo = saved(editor);
        assertTrue(near(photo.getPixel(10, 30), LEFT));
        assertTrue(near(photo.getPixel(70, 30), RIGHT));
    }

    @Test
    public void aFrameIsSavedOverThePhotosBorder() throws Exception {
        PhotoEditor editor = open(80, 60);
        tool(editor, R.id.photoedit_type_photoframe, 1);
        confirm(editor);
        Bitmap photo = saved(editor);
        int frame = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_life).getPixel(0, 0);
        assertTrue(near(photo.getPixel(0, 0), frame) && !near(frame, LEFT));
        assertTrue(near(photo.getPixel(20, 30), LEFT));
    }

    @Test
    public void lightFillBrightensThePhotoWhereItsMaskLies() throws Exception {
        PhotoEditor editor = open(80, 60);
        tool(editor, R.id.photoedit_type_auto, 1);
        confirm(editor);
        Bitmap photo = saved(editor);
        assertTrue(near(photo.getPixel(0, 0), LEFT));
        assertTrue(Color.red(photo.getPixel(20, 30)) > Color.red(LEFT) + 30);
    }

    /** A finger down and up on the editor's window, at the given fraction of the view's width. */
    static void tap(PhotoEditor editor, int id, float across) throws Exception {
        View view = editor.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * across;
        float y = at[1] + view.getHeight() / 2f;
        View window = editor.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(editor.photoView);
    }

    @Test
    public void faceBeautyWithNoFaceFoundWorksOnTheGuessAtTheCentre() throws Exception {
        PhotoEditor editor = open(80, 60);
        // set and cancelled: the undo stack is as it was
        tap(editor, R.id.photoedit_type_facebeauty, 0.5f);
        tap(editor, R.id.fb_light, 0.5f);
        tap(editor, R.id.seekbar, 0.9f);
        ((ViewGroup) editor.actionBar.findViewById(R.id.top_actions)).getChildAt(0).findViewById(R.id.item_imagebutton).performClick();
        settle(editor.photoView);
        assertEquals(0, editor.controller.undoStack.size());

        tap(editor, R.id.photoedit_type_facebeauty, 0.5f);
        // no face found: around the centre, with a quarter of the width between the eyes
        FaceInfo face = (FaceInfo) editor.controller.undoStack.peek();
        assertEquals(new Rect(16, 12, 64, 58), face.features.getFaceRects().get(0));
        assertTrue(face.entries.get(0) instanceof FaceFilter);
        // whitening, its slider touched at three quarters
        tap(editor, R.id.fb_meibai, 0.5f);
        tap(editor, R.id.seekbar, 0.75f);
        assertEquals(R.layout.photoeditor_effects_facebeauty, editor.effectsBar.getLayoutId());
        confirm(editor);
        assertEquals(1, editor.controller.undoStack.size());
        Bitmap photo = saved(editor);
        assertEquals(80, photo.getWidth());
        assertTrue(near(photo.getPixel(10, 30), LEFT));
        Field settings = FaceFilter.class.getDeclaredField("detector");
        settings.setAccessible(true);
        assertEquals(0.75, ((FaceBeautyParams) settings.get(face.entries.get(0))).skinSmoothStrength, 0.03);
    }
}
