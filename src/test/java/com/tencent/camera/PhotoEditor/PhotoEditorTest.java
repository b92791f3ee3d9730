package com.tencent.camera.PhotoEditor;

import static com.tencent.camera.PhotoEditor.EditorHost.LEFT;
import static com.tencent.camera.PhotoEditor.EditorHost.RIGHT;
import static com.tencent.camera.PhotoEditor.EditorHost.near;
import static com.tencent.camera.PhotoEditor.EditorHost.settle;
import static com.tencent.camera.PhotoEditor.EditorHost.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.tencent.qqgallery.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    File storage;

    @Before
    public void setUp() throws Exception {
        storage = EditorHost.setUp();
    }

    PhotoEditor open(Intent intent) throws Exception {
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class, intent).setup().get();
        settle(editor.photoView);
        return editor;
    }

    static Intent edit(File photo) {
        return new Intent(RuntimeEnvironment.getApplication(), PhotoEditor.class).setData(Uri.fromFile(photo));
    }

    @Test
    public void aFilteredPhotoIsSavedAsANewJpegAndReturned() throws Exception {
        PhotoEditor editor = open(edit(EditorHost.photo(storage, "in.jpg", 80, 60)));
        assertEquals(80, editor.photoView.getCurrentEffect().getWidth());
        assertTrue(near(shown(editor.photoView, 10, 10), LEFT));
        assertTrue(editor.saveButton.isEnabled());

        editor.findViewById(R.id.photoedit_type_filter).performClick();
        settle(editor.photoView);
        ViewGroup filters = (ViewGroup) editor.findViewById(R.id.filter_list);
        assertEquals(8, filters.getChildCount());
        filters.getChildAt(1).performClick();
        settle(editor.photoView);
        assertTrue(editor.controller.canUndo());

        editor.saveButton.performClick();
        settle(editor.photoView);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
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
}
