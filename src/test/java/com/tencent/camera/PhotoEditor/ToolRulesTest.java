/*
 * Checks two rules the editing tools keep: a ratio crop stays inside the image and keeps its ratio
 * while dragged, and turns and mirrors given to an OrientationEffect combine, each one applied to
 * the image as the earlier steps left it. Crop rectangles are read back from the top
 * ActionSequence on the editor's undo stack as fractions of the image, from 0 to 1.
 */
package com.tencent.camera.PhotoEditor;

import static com.tencent.camera.PhotoEditor.EditorHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.camera.PhotoEditor.filters.BaseFilter;
import com.tencent.camera.PhotoEditor.filters.FlipEffect;
import com.tencent.camera.PhotoEditor.filters.RotateFilter;
import com.tencent.qqgallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the editor's tools rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

    /**
     * Sends a down, a single move and an up at event times 0, 10 and 20 ms, so the drag arrives as
     * one jump of (dx, dy).
     */
    static void drag(View view, float x, float y, float dx, float dy) throws Exception {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void aRatioCropStaysInTheImageAndKeepsItsRatioWhenDragged() throws Exception {
        PhotoEditor editor = EditorToolsTest.open(400, 300);
        PhotoEditorTest.tool(editor, R.id.photoedit_type_clipping, 1);
        View crop = editor.findViewById(R.id.fullscreen_effect_tool);
        // the 400x300 image as the crop view fits it, 20 px in from each side
        float scale = Math.min((crop.getWidth() - 40) / 400f, (crop.getHeight() - 40) / 300f);
        float left = (crop.getWidth() - 400 * scale) / 2;
        float top = (crop.getHeight() - 300 * scale) / 2;

        // dragged from inside far to the right, the square stops at the image's edge
        drag(crop, crop.getWidth() / 2f, crop.getHeight() / 2f, 500, 0);
        settle(editor.photoView);
        RectF rect = ((ActionSequence) editor.controller.undoStack.peek()).getCropRect();
        assertEquals(0.25f, rect.left, 0.001f);
        assertEquals(1f, rect.right, 0.001f);

        // its top left corner dragged in, it stays square in image pixels
        drag(crop, left + rect.left * 400 * scale, top, 30, 10);
        settle(editor.photoView);
        rect = ((ActionSequence) editor.controller.undoStack.peek()).getCropRect();
        assertTrue(rect.width() < 0.7f);
        assertEquals(rect.width() * 400, rect.height() * 300, 1f);
        assertEquals(1f, rect.right, 0.001f);
    }

    static RotateFilter turn(float degrees) {
        RotateFilter rotate = new RotateFilter();
        rotate.setDegrees(degrees);
        return rotate;
    }

    static FlipEffect flip(boolean horizontal, boolean vertical) {
        FlipEffect flip = new FlipEffect();
        flip.setFlip(horizontal, vertical);
        return flip;
    }

    /** The image a b / c d (red, green, blue, white) after the steps, read row by row. */
    static String oriented(BaseFilter... steps) {
        int[] colors = { Color.RED, Color.GREEN, Color.BLUE, Color.WHITE };
        Bitmap image = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        image.setPixels(colors, 0, 2, 0, 0, 2, 2);
        OrientationEffect orientation = new OrientationEffect();
        for (BaseFilter step : steps) {
            orientation.setFilter(step);
        }
        // The result buffer starts at 1x1, but four pixels are read from it, so applyTo has to
        // give it the 2x2 output.
        ImageBuffer result = ImageBuffer.allocate(1, 1);
        orientation.applyTo(ImageBuffer.fromBitmap(image), result);
        String letters = "";
        for (int i = 0; i < 4; i++) {
            int pixel = result.toBitmap().getPixel(i % 2, i / 2);
            // A pixel matching none of the four colours adds no letter, so a wrong result shows up
            // as a shorter string.
            for (int j = 0; j < 4; j++) {
                letters += pixel == colors[j] ? "abcd".charAt(j) : "";
            }
        }
        return letters;
    }

    @Test
    public void turnsAndMirrorsCombineIntoOneOrientation() throws Exception {
        // A 90 degree turn is clockwise: a b / c d becomes c a / d b.
        assertEquals("cadb", oriented(turn(90)));
        assertEquals("abcd", oriented(turn(0)));
        assertEquals("dcba", oriented(turn(180)));
        // Two turns of -90 add up to 180, the same as a single turn(180).
        assertEquals("dcba", oriented(turn(-90), turn(-90)));
        assertEquals("abcd", oriented(turn(-90), turn(90)));
        assertEquals("badc", oriented(flip(true, false)));
        assertEquals("abcd", oriented(flip(false, false)));
        assertEquals("dcba", oriented(flip(true, true)));
        assertEquals("dcba", oriented(flip(true, false), flip(false, true)));
        // each step turns or mirrors the image as it is shown after the steps before
        assertEquals("acbd", oriented(turn(90), flip(true, false)));
        // Mirror then turn: b a / d c turned clockwise gives d b / c a.
        assertEquals("dbca", oriented(flip(true, false), turn(90)));
    }
}
