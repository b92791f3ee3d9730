/*
 * Checks the day-grouped selection of a camera album. The setup writes four pictures over three
 * days, scans them and builds a LargeBucketAlbum whose subsets are those days. It hands the album
 * to a ClusterSelectionManager whose listener records every mode change in modes. The first test
 * walks through single toggles, whole-day selects, select-all and day deselects, checking the
 * selected set, the counts and the mode sequence. The second checks the counts after two
 * inversions and toggles. Both tests rely on the day and path fields, which are filled only after
 * setSource.
 */
package com.tencent.camera.gallery3d.ui;

import static com.tencent.camera.gallery3d.cache.GalleryHost.DAY;
import static com.tencent.camera.gallery3d.cache.GalleryHost.NOON;
import static com.tencent.camera.gallery3d.cache.GalleryHost.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.camera.ImageManager;
import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.cache.AlbumPaths;
import com.tencent.camera.gallery3d.cache.GalleryHost;
import com.tencent.camera.gallery3d.cache.LargeBucketAlbum;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClusterSelectionTest {
    /**
     * Each mode passed to onSelectionModeChange, in order, so a test can compare the whole
     * sequence, such as [1, 3, 2].
     */
    private final List<Integer> modes = new ArrayList<Integer>();
    private ClusterSelectionManager selection;
    private MediaSet2 today;
    private MediaSet2 yesterday;
    /**
     * Paths of the four pictures: late and early from today's subset, one from yesterday's, old
     * from the subset at index 2.
     */
    private Path2 late;
    private Path2 early;
    private Path2 one;
    private Path2 old;

    /** The camera album over three days: today two photos, yesterday one, three days ago one. */
    @Before
    public void selectFromTheCameraAlbumByDay() throws Exception {
        File camera = new File(ImageManager.ROOT_PATH);
        GalleryHost.setUp();
        // Times are seconds around NOON. Late is 300 s after early, so both fall on the same day;
        // one and old land one and three days back.
        picture(camera, "early.jpg", NOON);
        picture(camera, "late.jpg", NOON + 300);
        picture(camera, "one.jpg", NOON - DAY);
        picture(camera, "old.jpg", NOON - 3 * DAY);
        // The media store starts before the activity is built and the scan is finished after it,
        // so the album below sees the four files.
        GalleryHost.startMediaStore();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GalleryHost.finishScan();
        // The camera bucket id is held as a string, so it is parsed before the album path and the
        // album are built from it.
        int bucketId = Integer.parseInt(ImageManager.CAMERA_IMAGE_BUCKET_ID);
        LargeBucketAlbum album = new LargeBucketAlbum(AlbumPaths.pathForBucket(bucketId), activity,
                bucketId, true, "Camera");
        selection = new ClusterSelectionManager(activity, false);
        selection.listener = new SelectionManager.Listener() {
            @Override
            public void onSelectionModeChange(int mode) {
                modes.add(mode);
            }

            @Override
            public void onSelectionChange(Path2 path, boolean selected) {
            }
        };
        selection.setSource(album);
        today = album.getSubSet(0);
        yesterday = album.getSubSet(1);
        // Today lists its newer picture first, so index 0 is late and index 1 is early.
        late = ((MediaEntry) today.getMediaItems(0, 2).get(0)).getPath();
        early = ((MediaEntry) today.getMediaItems(0, 2).get(1)).getPath();
        one = ((MediaEntry) yesterday.getMediaItems(0, 1).get(0)).getPath();
        old = ((MediaEntry) album.getSubSet(2).getMediaItems(0, 1).get(0)).getPath();
    }

    /**
     * Copied into a HashSet so that comparisons ignore the order of getSelectedItems.
     */
    private HashSet<Path2> selected() {
        return new HashSet<Path2>(selection.getSelectedItems(false));
    }

    @Test
    public void picturesAreSelectedByDayAllAtOnceOrInverted() {
        // One of today's two pictures selected leaves the day unselected; the second toggle
        // completes it.
        selection.toggleItem(late);
        assertTrue(selection.isItemSelected(late));
        assertFalse(selection.isClusterSelected(today));
        selection.toggleItem(early);
        assertTrue("both of its pictures select the day", selection.isClusterSelected(today));

        // Selecting yesterday adds its single picture, so three are selected and getRemainingCount
        // also reads 3.
        selection.selectCluster(yesterday);
        assertEquals(new HashSet<Path2>(Arrays.asList(late, early, one)), selected());
        assertEquals(3, selection.getRemainingCount());

        // toggling in a selected day takes the picture out of it
        selection.selectCluster(today);
        selection.toggleItem(early);
        assertFalse(selection.isItemSelected(early));
        assertEquals(1, selection.getSelectedCount(today));
        assertEquals(new HashSet<Path2>(Arrays.asList(late, one)), selected());

        // Select-all adds old as well. Up to here only two modes were reported: 1 by the first
        // toggle and 3 by selectAll.
        selection.selectAll();
        assertEquals(new HashSet<Path2>(Arrays.asList(late, early, one, old)), selected());
        assertEquals(Arrays.asList(1, 3), modes);

        selection.deselectCluster(today);
        selection.deselectCluster(yesterday);
        // The third day is fetched through getSource because the test keeps no field for it; after
        // this deselect the count is 0 and mode 2 is reported once.
        selection.deselectCluster(selection.getSource().getSubSet(2));
        assertEquals(0, selection.getRemainingCount());
        assertEquals("the last one deselected leaves selection", Arrays.asList(1, 3, 2), modes);
    }

    @Test
    public void allSelectedAgainAfterTheInverseWasUndoneKeepsEverySelected() {
        // Trace of the counts: toggle gives 1, selectAll 4, the first invert 0, and the second
        // invert restores all 4. Toggling late then gives 3, and toggling it again gives 4 with
        // late selected.
        selection.toggleItem(late);
        selection.selectAll();
        selection.invertSelection();
        assertEquals(0, selection.getRemainingCount());
        selection.invertSelection();
        selection.toggleItem(late);
        assertEquals(3, selection.getRemainingCount());
        selection.toggleItem(late);
        assertEquals(4, selection.getRemainingCount());
        assertTrue(selection.isItemSelected(late));
    }
}
