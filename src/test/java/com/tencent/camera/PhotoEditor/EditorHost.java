package com.tencent.camera.PhotoEditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.provider.MediaStore;

import com.tencent.camera.gallery3d.cache.GalleryHost;
import com.valtetor.filter.FilterManagerTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The device side of the editor tests: external storage mounted at one emptied folder, the media
 * provider stand-in, background tasks run where they are started, the filter tools as in a new
 * process; test photos written with Bitmap.compress; and waiting for the GL thread's queue.
 */
public final class EditorHost {
    static final int LEFT = Color.rgb(200, 60, 40);
    static final int RIGHT = Color.rgb(40, 60, 200);

    private EditorHost() {
    }

    public static File setUp() throws Exception {
        File storage = GalleryHost.setUp();
        GalleryHost.startMediaStore();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FilterManagerTest.newProcess();
        return storage;
    }

    /** A JPEG of the given size, its left half LEFT and its right half RIGHT. */
    static File photo(File folder, String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(LEFT);
        canvas.drawRect(0, 0, width / 2, height, paint);
        paint.setColor(RIGHT);
        canvas.drawRect(width / 2, 0, width, height, paint);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Lets the view's GL thread and the main looper run until both are idle. */
    public static void settle(GLSurfaceView view) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            view.queueEvent(latch::countDown);
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 16
                && Math.abs(Color.green(color) - Color.green(expected)) < 16
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 16;
    }

    /** The pixel the photo view shows at (x, y) of its image. */
    static int shown(PhotoView view, int x, int y) {
        Bitmap bitmap = view.getCurrentEffect().toBitmap();
        int color = bitmap.getPixel(x, y);
        bitmap.recycle();
        return color;
    }

    /** Saves through the editor's save button and reads back the JPEG it returned. */
    static Bitmap saved(PhotoEditor editor) throws Exception {
        editor.saveButton.performClick();
        settle(editor.photoView);
        Uri uri = shadowOf(editor).getResultIntent().getData();
        try (Cursor cursor = editor.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return BitmapFactory.decodeFile(cursor.getString(0));
        }
    }
}
