/*
 * Renders a grid of album covers off-screen and drives it with touches. `SlidingWindow` loads
 * covers and labels for a range of slots, `AlbumSlotRenderer` draws them, and `Viewport` lays out
 * slots, scrolls and reports taps to its `SlotListener`. `showAlbums` must run first, because it
 * builds the root, window and grid that the tests read. `touch` advances the main looper after
 * each event, so the gaps between events set the drag speed.
 */
package com.tencent.camera.gallery3d.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.tencent.camera.gallery3d.app.AlbumSetConfig;
import com.tencent.camera.gallery3d.app.GalleryActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumGridTest {
    private SlidingWindow window;
    private Viewport grid;
    private RenderRootView root;
    /**
     * Holds the index last reported by a tap; -1 means no tap has been reported.
     */
    private int tapped = -1;

    private void showAlbums(int count) throws Exception {
        GalleryActivity activity = UiHost.albums(count);
        AlbumSetConfig config = AlbumSetConfig.getInstance(activity);
        root = UiHost.root(activity, 400, 500);
        window = new SlidingWindow(activity, root, UiHost.firstPictures(UiHost.albumSet(activity)),
                new AlbumSlotRenderer(config.labelLayout), 12);
        // The window offset is the label band's height, the same band whose height the cover check
        // below allows for.
        window.offset = config.labelLayout.labelBackgroundHeight;
        grid = new Viewport(activity, 0, window);
        grid.setSlotFilter(config.albumSetLayout);
        grid.mListener = new SlotListener() {
            @Override
            public void onSingleTapUp(int index) {
                tapped = index;
            }
        };
        root.setContentPane(grid);
    }

    private static boolean hasDarkPixel(Bitmap frame, Rect area) {
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                // The low byte of an ARGB pixel is blue; any value under 0x80 marks dark label
                // text on the light band.
                if ((frame.getPixel(x, y) & 0xFF) < 0x80) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theAlbumsAreDrawnInTheirSlotsWithTheirCoversAndNames() throws Exception {
        showAlbums(15);
        // Frames are drawn until `UiHost.loaded` reports slots 0 to 12; the last frame is kept for
        // pixel checks and also written as a PNG to the target directory.
        Bitmap frame = UiHost.settle(root, () -> UiHost.loaded(window, 0, 12));
        try (FileOutputStream out = new FileOutputStream(new File("target/album-grid.png"))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        for (int i : new int[] {0, 1, 4, 8}) {
            Rect slot = grid.getSlotRect(i);
            // the cover sits above the label band, so its centre is half the band higher
            int cover = frame.getPixel(slot.centerX(), slot.centerY() - 20);
            // Cover colours repeat every five albums, so slot i is checked against `COLORS[i %
            // 5]`.
            assertTrue("slot " + i, UiHost.near(cover, UiHost.COLORS[i % 5]));
            assertTrue("label " + i, hasDarkPixel(frame,
                    new Rect(slot.left, slot.centerY() + 17, slot.right, slot.bottom)));
        }
        assertEquals(12, grid.getScrollRange());
    }

    /**
     * Sends one event, then lets looper time pass; the wait decides how fast the gesture looks to
     * the grid.
     */
    private void touch(int action, float x, float y, int thenWaitMs) {
        UiHost.touch(root, action, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenWaitMs));
    }

    @Test
    public void touchesScrollTheGridAndPickTheSlotUnderTheFinger() throws Exception {
        showAlbums(15);
        UiHost.frame(root);
        Rect slot4 = grid.getSlotRect(4);
        touch(MotionEvent.ACTION_DOWN, slot4.centerX(), slot4.centerY(), 10);
        touch(MotionEvent.ACTION_UP, slot4.centerX(), slot4.centerY(), 10);
        assertEquals(4, tapped);
        tapped = -1;
        // The point (3, 3) lies in the margin outside any slot.
        touch(MotionEvent.ACTION_DOWN, 3, 3, 10);
        touch(MotionEvent.ACTION_UP, 3, 3, 10);
        assertEquals("a tap between slots picks none", -1, tapped);

        // a slow drag scrolls by its length, and what is drawn moves with it
        touch(MotionEvent.ACTION_DOWN, 200, 450, 30);
        touch(MotionEvent.ACTION_MOVE, 200, 350, 30);
        // Holding still for 200 ms and then moving to the same spot leaves no speed at release, so
        // the drag stops without a fling.
        touch(MotionEvent.ACTION_MOVE, 200, 250, 200);
        touch(MotionEvent.ACTION_MOVE, 200, 250, 10);
        touch(MotionEvent.ACTION_UP, 200, 250, 10);
        Bitmap frame = UiHost.settle(root, () -> UiHost.loaded(window, 3, 12));
        // The scroll equals the drag length: 450 − 250 = 200.
        assertEquals(200, grid.getScrollY());
        assertEquals(3, grid.mLayout.getVisibleStart());
        // Slot 4's cover now sits 200 px higher: −20 for the label band plus −200 for the scroll,
        // giving −220.
        assertTrue(UiHost.near(frame.getPixel(slot4.centerX(), slot4.centerY() - 220),
                UiHost.COLORS[4]));

        // a fast one flings on to the end of the content
        touch(MotionEvent.ACTION_DOWN, 200, 400, 10);
        // Moves of 60 px every 10 ms followed by an immediate release leave enough speed to fling.
        touch(MotionEvent.ACTION_MOVE, 200, 340, 10);
        touch(MotionEvent.ACTION_MOVE, 200, 280, 10);
        touch(MotionEvent.ACTION_UP, 200, 280, 0);
        // Forty frames 50 ms apart give the fling two seconds of looper time to settle.
        for (int i = 0; i < 40; i++) {
            UiHost.frame(root);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(grid.mLayout.getScrollLimit(), grid.getScrollY());
        assertEquals(6, grid.mLayout.getVisibleStart());
        frame = UiHost.settle(root, () -> UiHost.loaded(window, 6, 15));
        assertNull("the window let go of the slots it has no room for", window.get(0));
        Rect slot14 = grid.getSlotRect(14);
        // Slot rects are in content coordinates, so the scroll is subtracted. Slot 14 shows
        // `COLORS[14 % 5]`, which is `COLORS[4]`.
        assertTrue(UiHost.near(frame.getPixel(slot14.centerX(),
                slot14.centerY() - 20 - grid.getScrollY()), UiHost.COLORS[4]));

        // a tap that stops a fling picks no slot
        touch(MotionEvent.ACTION_DOWN, 200, 400, 10);
        touch(MotionEvent.ACTION_MOVE, 200, 300, 10);
        // This quick release starts a new fling; one frame later the tap lands while the grid is
        // still moving.
        touch(MotionEvent.ACTION_UP, 200, 300, 0);
        UiHost.frame(root);
        touch(MotionEvent.ACTION_DOWN, slot4.centerX(), slot4.centerY(), 10);
        touch(MotionEvent.ACTION_UP, slot4.centerX(), slot4.centerY(), 10);
        assertEquals(-1, tapped);
    }
}
