package com.tencent.camera.PhotoEditor;

import static com.tencent.camera.PhotoEditor.EditorHost.LEFT;
import static com.tencent.camera.PhotoEditor.EditorHost.RIGHT;
import static com.tencent.camera.PhotoEditor.EditorHost.near;
import static com.tencent.camera.PhotoEditor.EditorHost.saved;
import static com.tencent.camera.PhotoEditor.PhotoEditorTest.confirm;
import static com.tencent.camera.PhotoEditor.PhotoEditorTest.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.tencent.qqgallery.R;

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
        // 1:1 kept the middle 60x60 (x 10..70); 2:3 of that keeps its middle 40x60 (x 10..50)
        tool(editor, R.id.photoedit_type_clipping, 2);
        confirm(editor);
        Bitmap photo = saved(editor);
        assertEquals(40, photo.getWidth());
        assertEquals(60, photo.getHeight());
        assertTrue(near(photo.getPixel(16, 30), LEFT));
        assertTrue(near(photo.getPixel(24, 30), RIGHT));
    }
}
