package com.tencent.camera.PhotoEditor;

import static com.tencent.camera.PhotoEditor.EditorHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqgallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the editor's tools rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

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
}
