/*
 * Draws an album grouped by day in a SlotView and taps it. The test writes three solid-coloured
 * pictures over two days into a Trip folder and clusters them with ClusterAlbumSet into title and
 * picture entries. It lays those entries out in a 400 by 500 root and fills the slots from a
 * SlidingWindow. After frames are drawn until the pictures load, it checks that title slots span
 * the width, that picture slots show their colours, and that taps report the slot index and day
 * through onVisibleRange.
 */
package com.tencent.camera.gallery3d.ui;

import static com.tencent.camera.gallery3d.cache.GalleryHost.DAY;
import static com.tencent.camera.gallery3d.cache.GalleryHost.NOON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.tencent.camera.gallery3d.app.AlbumSetConfig;
import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.cache.ClusterAlbumSet;
import com.tencent.camera.gallery3d.cache.GalleryHost;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaItem2;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.cache.TitleEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlotViewTest {
    /**
     * Every onVisibleRange call, written as index/day in the order the taps produced them.
     */
    private final List<String> reported = new ArrayList<String>();

    /** The entries of an album by day, as the album page lists them, titles included. */
    private static DataSource entries(final List<MediaEntry> entries) {
        // Only the count and the items are used; getSelection answers null, and move and
        // setListener do nothing.
        return new DataSource() {
            @Override
            public int getCount() {
                return entries.size();
            }

            @Override
            public MediaEntry getItem(int pos) {
                return entries.get(pos);
            }

            @Override
            public MediaSet2 getSelection() {
                return null;
            }

            @Override
            public void move(int index, int amount) {
            }

            @Override
            public void setListener(ChangeListener changeListener) {
            }
        };
    }

    /** Slot i shows picture i under the name of its day; titles show nothing of their own. */
    private static ItemSource pictures(final List<MediaEntry> entries) {
        // getItem returns the day set reached through a picture's groupPath, or null for a title
        // entry; getItems always hands back the one entry at the index.
        return new ItemSource() {
            @Override
            public MediaSet2 getItem(int index) {
                MediaEntry entry = entries.get(index);
                return entry instanceof MediaItem2
                        ? (MediaSet2) ((MediaItem2) entry).groupPath.getObject() : null;
            }

            @Override
            public MediaEntry[] getItems(int index) {
                return new MediaEntry[] {entries.get(index)};
            }

            @Override
            public void setRange(int start, int end) {
            }

            @Override
            public void setListener(SlotSource listener) {
            }

            @Override
            public int getCount() {
                return entries.size();
            }
        };
    }

    @Test
    public void anAlbumsPicturesAreDrawnUnderTheirDaysAndATapNamesPictureAndDay() throws Exception {
        // Early and late are 300 s apart on one day in COLORS[0] and COLORS[1]; old, three days
        // earlier, is in COLORS[2] on a day of its own.
        File trip = new File(GalleryHost.setUp(), "Pictures/Trip");
        UiHost.picture(trip, "early.jpg", UiHost.COLORS[0], NOON);
        UiHost.picture(trip, "late.jpg", UiHost.COLORS[1], NOON + 300);
        UiHost.picture(trip, "old.jpg", UiHost.COLORS[2], NOON - 3 * DAY);
        GalleryActivity activity = UiHost.start();
        MediaSet2 album = UiHost.albumSet(activity).getSubSet(0);
        ClusterAlbumSet days = new ClusterAlbumSet(Path2.fromString("/local/cluster/trip"),
                activity, album, 0);
        days.getDataVersion();
        @SuppressWarnings("unchecked")
        List<MediaEntry> list = days.getMediaItems(0, 10);

        RenderRootView root = UiHost.root(activity, 400, 500);
        SlotView view = new SlotView(activity, 0);
        view.setListener(new SlotViewListener() {
            @Override
            public void onIndexChanged(int i) {
            }

            @Override
            public void onScrollTo(int position, int limit) {
            }

            @Override
            public void onScrollStart() {
            }

            @Override
            public void onSlotChanged(int i) {
            }

            @Override
            public void onVisibleRange(int index, int day) {
                reported.add(index + "/" + day);
            }
        });
        view.setRangeListener(entries(list));
        // The slot count must match the entry list, since slot i shows entry i.
        view.setSlotCount(list.size());
        root.setContentPane(view);
        SlidingWindow window = new SlidingWindow(activity, root, pictures(list),
                new AlbumSlotRenderer(AlbumSetConfig.getInstance(activity).labelLayout), 16);
        window.setActiveWindow(0, list.size());
        // Only slots the window has an item for get an entry, placed at the centre of their slot
        // rect.
        for (int i = 0; i < list.size(); i++) {
            if (window.get(i) != null) {
                Rect slot = view.getSlotRect(i);
                Position at = new Position();
                at.set(slot.centerX(), slot.centerY(), 0, 0, 1);
                view.addEntry(at, at, window.get(i));
            }
        }
        // UiHost.loaded checks indexes start to end - 1, so this waits for slots 1 and 2, the two
        // pictures of the first day.
        Bitmap frame = UiHost.settle(root, () -> UiHost.loaded(window, 1, 3));

        // entries: today's title, late, early, the old day's title, old
        assertTrue(list.get(0) instanceof TitleEntry && list.get(3) instanceof TitleEntry);
        Rect title = view.getSlotRect(3);
        // A title slot spans the full 400 width, and the next row starts below it.
        assertEquals(new Rect(0, title.top, 400, title.bottom), title);
        assertTrue(view.getSlotRect(4).top > title.bottom);
        // Indexed by slot. Late, the newer picture, comes first, so slot 1 is COLORS[1]; titles,
        // at slots 0 and 3, are not checked.
        int[] colors = {0, UiHost.COLORS[1], UiHost.COLORS[0], 0, UiHost.COLORS[2]};
        for (int i : new int[] {1, 2, 4}) {
            Rect slot = view.getSlotRect(i);
            assertTrue("slot " + i, UiHost.near(frame.getPixel(slot.centerX(), slot.centerY()),
                    colors[i]));
        }

        // Taps the early picture on day 0, the second day's title and the old picture. The title
        // reports index -1 with its day, 1.
        for (int i : new int[] {2, 3, 4}) {
            Rect slot = view.getSlotRect(i);
            UiHost.touch(root, MotionEvent.ACTION_DOWN, slot.centerX(), slot.centerY());
            UiHost.touch(root, MotionEvent.ACTION_UP, slot.centerX(), slot.centerY());
        }
        assertEquals(Arrays.asList("2/0", "-1/1", "4/1"), reported);
    }
}
