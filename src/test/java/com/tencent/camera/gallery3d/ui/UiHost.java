package com.tencent.camera.gallery3d.ui;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.cache.GalleryHost;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.cache.ScanAlbumSet;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The device and page side of the view tests: albums of one solid-coloured picture each, scanned
 * and listed as the gallery lists them; the slots of a grid handed the albums' first pictures, as
 * the albums page's data window does; a root view drawn into a bitmap frame after frame while
 * the main looper runs and time passes; touches.
 */
final class UiHost {
    static final int[] COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA};

    private UiHost() {
    }

    /** A gallery whose storage holds count albums, a00, a01, ..., album i in COLORS[i % 5]. */
    static GalleryActivity albums(int count) throws Exception {
        File storage = GalleryHost.setUp();
        for (int i = 0; i < count; i++) {
            picture(new File(storage, String.format("Pictures/a%02d", i)), "p.jpg",
                    COLORS[i % COLORS.length], GalleryHost.NOON);
        }
        return start();
    }

    /** A JPEG of one colour, modified at the given second. */
    static void picture(File folder, String name, int color, long modified) throws Exception {
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        file.setLastModified(modified * 1000);
    }

    /** The gallery, once it has scanned the storage. */
    static GalleryActivity start() throws Exception {
        GalleryHost.startMediaStore();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GalleryHost.finishScan();
        return activity;
    }

    /** The album list, read on a worker thread as the gallery reads it. */
    static ScanAlbumSet albumSet(GalleryActivity activity) throws Exception {
        ScanAlbumSet albums = new ScanAlbumSet(Path2.fromString("/local/all"), activity,
                activity.getItemLoader().getDefaultSource());
        GalleryHost.inBackground(albums::getDataVersion);
        return albums;
    }

    /** Slot i is album i with its first picture. */
    static ItemSource firstPictures(final MediaSet2 albums) {
        return new ItemSource() {
            // held here, as a data window holds them: paths hold their sets weakly
            private final HashMap<Integer, MediaSet2> sets = new HashMap<Integer, MediaSet2>();

            @Override
            public MediaSet2 getItem(int index) {
                if (!sets.containsKey(index)) {
                    sets.put(index, albums.getSubSet(index));
                }
                return sets.get(index);
            }

            @Override
            public MediaEntry[] getItems(int index) {
                return (MediaEntry[]) getItem(index).getMediaItems(0, 1).toArray(new MediaEntry[0]);
            }

            @Override
            public void setRange(int start, int end) {
            }

            @Override
            public void setListener(SlotSource listener) {
            }

            @Override
            public int getCount() {
                return albums.getSubSetCount();
            }
        };
    }

    static RenderRootView root(GalleryActivity activity, int width, int height) {
        RenderRootView root = new RenderRootView(activity);
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return root;
    }

    static Bitmap frame(View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws frames 20 ms apart, the loaders' results coming in between, until done holds. */
    static Bitmap settle(View root, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            frame(root);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        frame(root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return frame(root);
    }

    static boolean loaded(SlidingWindow window, int start, int end) {
        for (int i = start; i < end; i++) {
            if (!(window.get(i) instanceof SlotItem) || !((SlotItem) window.get(i)).loadDone) {
                return false;
            }
        }
        return true;
    }

    static void touch(View root, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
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
