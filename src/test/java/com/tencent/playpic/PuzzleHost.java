package com.tencent.playpic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.camera.gallery3d.cache.GalleryHost;
import com.tencent.host.StartApp;
import com.tencent.qqgallery.R;
import com.tencent.util.PhotoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The user's side of the puzzle tests: pictures in the camera folder of the storage GalleryHost
 * sets up, known to the media provider stand-in as the gallery hands them on; the puzzle started
 * with them; touches on its window; the main looper run while the animations' timers and the
 * save thread work.
 */
public final class PuzzleHost {
    static final int GREEN = Color.rgb(40, 180, 60);
    private static File camera;
    public PuzzleActivity activity;

    static void setUp() throws Exception {
        camera = new File(GalleryHost.setUp(), "DCIM/Camera");
        camera.mkdirs();
        GalleryHost.startMediaStore();
        PuzzleActivity.selectedIndex = 0;
    }

    /** A picture in the camera folder, of one colour or (0) red on its left and blue on its right. */
    static Uri picture(String name, int width, int height, int color) throws Exception {
        File file = new File(camera, name);
        if (color == 0) {
            GalleryHost.picture(camera, name, width, height, GalleryHost.NOON, 0);
        } else {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"}, "_data = ?",
                new String[] {file.getPath()}, null)) {
            cursor.moveToFirst();
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    cursor.getLong(0));
        }
    }

    /** The puzzle started on 64x48 pictures of these colours (0: red and blue halves). */
    static PuzzleHost start(int... colors) throws Exception {
        Uri[] pictures = new Uri[colors.length];
        for (int i = 0; i < colors.length; i++) {
            pictures[i] = picture(i + ".jpg", 64, 48, colors[i]);
        }
        return new PuzzleHost(intent(pictures));
    }

    /** The puzzle as the gallery starts it: the pictures' Uris as bundle_key_imageN_uri. */
    static Intent intent(Uri... pictures) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class);
        for (int i = 0; i < pictures.length; i++) {
            intent.putExtra("bundle_key_image" + (i + 1) + "_uri", pictures[i].toString());
        }
        return intent;
    }

    public PuzzleHost(Intent intent) throws InterruptedException {
        activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        settle(10);
    }

    /** Runs the main looper and draws, 20 ms a frame, for that many frames. */
    void settle(int frames) throws InterruptedException {
        settle(() -> true, frames);
    }

    /** Runs the main looper and draws, 20 ms a frame, until done holds (at most 10 s), then frames more. */
    void settle(BooleanSupplier done, int frames) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            frame();
        }
        for (int i = 0; i < frames; i++) {
            frame();
        }
    }

    private void frame() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        StartApp.draw(activity.getWindow().getDecorView());
    }

    /** A touch of the window at the view's point (x, y): one action, or a tap (DOWN then UP). */
    void touch(View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(View view) throws InterruptedException {
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        settle(15);
    }

    void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle(5);
    }

    /** Saves through the action bar's Save and returns the puzzle the result names. */
    public Bitmap save() throws Exception {
        View save = find(activity.getWindow().getDecorView(), activity.getString(R.string.actionbar_save));
        save.performClick();
        settle(activity::isFinishing, 0);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertTrue(result.getData().equals(result.getParcelableExtra("URI")));
        return BitmapFactory.decodeFile(PhotoUtils.getRealPathFromUri(activity, result.getData()));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Red, green and blue each within 40 of the expected colour's. */
    static boolean near(int actual, int expected) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((actual >> shift & 0xFF) - (expected >> shift & 0xFF)) > 40) {
                return false;
            }
        }
        return true;
    }
}
