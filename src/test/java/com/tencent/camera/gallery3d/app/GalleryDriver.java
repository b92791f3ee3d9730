package com.tencent.camera.gallery3d.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.camera.gallery3d.cache.GalleryHost;
import com.tencent.camera.gallery3d.ui.SlotView2;
import com.tencent.host.StartApp;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The user's side of the gallery tests: the gallery started on the storage GalleryHost set up,
 * with the stand-in server over Wi-Fi; its screen drawn frame after frame while its threads work;
 * touches on its drawing root.
 */
final class GalleryDriver {
    final StandInServer server;
    final ActivityController<Gallery> controller;
    final Gallery gallery;
    final View root;

    GalleryDriver(Intent intent) throws Exception {
        this(intent, StartApp.serve(new File("target/test-server")));
    }

    /** The gallery started with the stand-in server already serving. */
    GalleryDriver(Intent intent, StandInServer server) throws Exception {
        this.server = server;
        GalleryHost.startMediaStore();
        controller = Robolectric.buildActivity(Gallery.class, intent).setup();
        gallery = controller.get();
        root = (View) gallery.getGLRoot();
    }

    ActivityState top() {
        return gallery.getStateManager().getTopState();
    }

    /**
     * Draws frames 30 ms apart, the threads' results coming in between, until done holds (for
     * at most 20 s), then a little longer.
     */
    Bitmap settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
        }
        return settle();
    }

    /** Draws 40 frames 30 ms apart, the threads' results coming in between. */
    Bitmap settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            idle();
        }
        return frame();
    }

    private void idle() throws InterruptedException {
        frame();
        Thread.sleep(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
    }

    Bitmap frame() {
        return StartApp.draw(gallery.getWindow().getDecorView());
    }

    void save(Bitmap screen, String name) throws Exception {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File("target", name))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A touch at (x, y) of the drawing root held for holdMs: a tap, or a long press. */
    void tap(float x, float y, long holdMs) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        touch(MotionEvent.ACTION_UP, x, y);
        settle();
    }

    /**
     * A drag from one point to another: quick, a fling, or held still at its end before the
     * finger lifts.
     */
    void drag(float fromX, float fromY, float toX, float toY, boolean hold)
            throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4,
                    fromY + (toY - fromY) * i / 4);
        }
        if (hold) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            touch(MotionEvent.ACTION_MOVE, toX, toY);
        }
        touch(MotionEvent.ACTION_UP, toX, toY);
        settle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Where an album of the albums grid stands on the drawing root. */
    Rect albumSlot(AlbumSetPage page, int index) {
        Rect slot = page.slotView.getSlotRect(index);
        slot.offset(0, ScreenUtils.getTopBarHeight(gallery) - page.slotView.getScrollY());
        return slot;
    }

    /** Where an entry of an album page stands on the drawing root (the list not scrolled). */
    Rect albumEntry(AlbumPage page, int index) {
        Rect slot = page.slotView.getSlotRect(index);
        slot.offset(0, ScreenUtils.getTopBarHeight(gallery) - 2);
        return slot;
    }

    void tapCenter(Rect slot, long holdMs) throws InterruptedException {
        tap(slot.centerX(), slot.centerY(), holdMs);
    }

    /**
     * Once the pull's refresh has ended: the grid is back at its top and its header in the mode
     * that shows the pull and release texts (1), not "Refreshing…" (2).
     */
    void assertPullEnded(SlotView2 grid) throws Exception {
        settle(() -> grid.getScrollY() == 0);
        Field mode = SlotView2.class.getDeclaredField("mViewMode");
        mode.setAccessible(true);
        org.junit.Assert.assertEquals(0, grid.getScrollY());
        org.junit.Assert.assertEquals(1, mode.getInt(grid));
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

    void stop() {
        controller.pause().stop().destroy();
        server.stop();
    }
}
