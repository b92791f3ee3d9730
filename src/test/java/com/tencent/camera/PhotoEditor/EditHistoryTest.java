/*
 * Exercises the editor's edit history on an 80x60 photo, LEFT on its left half and RIGHT on its
 * right. Each edit pushes a new operation, applies one filter and waits for the GL thread.
 * Consecutive steps are expected to alternate between two image buffers, each reading the other,
 * while currentImage still holds the original. The undo and redo stacks are checked across undo,
 * redo, a new edit after an undo, and an undo that drops the step.
 */
package com.tencent.camera.PhotoEditor;

import static com.tencent.camera.PhotoEditor.EditorHost.LEFT;
import static com.tencent.camera.PhotoEditor.EditorHost.RIGHT;
import static com.tencent.camera.PhotoEditor.EditorHost.near;
import static com.tencent.camera.PhotoEditor.EditorHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.tencent.camera.PhotoEditor.filters.FlipEffect;
import com.tencent.camera.PhotoEditor.filters.RotateFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditHistoryTest {
    EditHistory history;
    PhotoView view;

    @Before
    public void setUp() throws Exception {
        // Only create() is run; the history and view come from the editor's own fields.
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class).create().get();
        view = editor.photoView;
        history = editor.controller;
        // The photo is written into the folder that setUp returns, decoded, and given to the
        // history as its preview.
        history.setPreviewBitmap(BitmapFactory.decodeFile(EditorHost.photo(EditorHost.setUp(), "in.jpg", 80, 60).getPath()), null);
        settle(view);
    }

    /**
     * One edit per call: a new operation is pushed before its filter is applied, and settle lets
     * the GL work finish before any buffer is read.
     */
    void edit(com.tencent.camera.PhotoEditor.filters.BaseFilter filter) throws Exception {
        history.pushEdit(new EffectsListener());
        history.applyEdit(filter, true, true, null);
        settle(view);
    }

    static FlipEffect mirror() {
        FlipEffect flip = new FlipEffect();
        flip.setFlip(true, false);
        return flip;
    }

    /**
     * A 90-degree turn makes the 80x60 image 60 wide, which the width checks rely on.
     */
    static RotateFilter quarter() {
        RotateFilter rotate = new RotateFilter();
        rotate.setDegrees(90);
        return rotate;
    }

    @Test
    public void stepsPingPongBetweenTwoBuffersEachReadingTheStepBefore() throws Exception {
        edit(mirror());
        edit(quarter());
        // step 0 wrote buffer 1 from the original, step 1 wrote buffer 0 from buffer 1
        assertTrue(near(history.imageBuffers[1].toBitmap().getPixel(5, 5), RIGHT));
        assertEquals(80, history.imageBuffers[1].getWidth());
        assertEquals(60, history.imageBuffers[0].getWidth());
        assertSame(history.imageBuffers[0], view.getCurrentEffect());
        // currentImage still shows LEFT at (5, 5), as the original does, so neither step wrote
        // into it.
        assertTrue(near(history.currentImage.toBitmap().getPixel(5, 5), LEFT));
    }

    @Test
    public void undoMovesToRedoAndANewEditClearsIt() throws Exception {
        edit(mirror());
        edit(quarter());
        history.undo(null, true);
        settle(view);
        assertEquals(1, history.undoStack.size());
        assertEquals(1, history.redoStack.size());
        // The view is back on the mirrored buffer, 80 wide, not the turned one that is 60 wide.
        assertEquals(80, view.getCurrentEffect().getWidth());

        history.redo(null);
        settle(view);
        assertEquals(2, history.undoStack.size());
        assertTrue(history.redoStack.isEmpty());
        assertEquals(60, view.getCurrentEffect().getWidth());

        history.undo(null, true);
        edit(mirror());
        assertTrue(history.redoStack.isEmpty());
        // mirrored twice: the original again
        assertTrue(near(view.getCurrentEffect().toBitmap().getPixel(5, 5), LEFT));

        // an undo that does not keep the step for redo drops it
        history.undo(null, false);
        settle(view);
        // The undo at the earlier step left one entry on each stack, the new edit made it 2 undo
        // and 0 redo, and this undo leaves 1 and 0.
        assertEquals(1, history.undoStack.size());
        assertTrue(history.redoStack.isEmpty());
        assertFalse(view.getCurrentEffect() == history.currentImage);
    }
}
