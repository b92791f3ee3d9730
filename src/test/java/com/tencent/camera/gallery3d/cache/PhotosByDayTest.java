/*
 * Drives the gallery against a real scan of pictures with chosen dates and checks that photos are
 * grouped into one group per calendar day, newest first. Two routes are covered: a scanned album
 * split by `ClusterAlbumSet`, and the camera bucket, which `LargeBucketAlbum` splits into per-day
 * sub-albums. Setup must run in order: `GalleryHost.setUp`, write pictures, start the media store,
 * build the activity, then `finishScan`.
 */
package com.tencent.camera.gallery3d.cache;

import static com.tencent.camera.gallery3d.cache.GalleryHost.DAY;
import static com.tencent.camera.gallery3d.cache.GalleryHost.NOON;
import static com.tencent.camera.gallery3d.cache.GalleryHost.finishScan;
import static com.tencent.camera.gallery3d.cache.GalleryHost.inBackground;
import static com.tencent.camera.gallery3d.cache.GalleryHost.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.format.DateUtils;

import com.tencent.camera.ImageManager;
import com.tencent.camera.gallery3d.app.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosByDayTest {

    /** Titles as their text, items as their file names. */
    private static List<String> describe(List<?> entries) {
        // Turns a mixed list into strings so one assertion can check both the order of the titles
        // and the order of the items.
        List<String> out = new ArrayList<String>();
        for (Object entry : entries) {
            if (entry instanceof TitleEntry) {
                out.add(((TitleEntry) entry).title);
            } else {
                out.add(new File(((MediaItem2) entry).getFilePath()).getName());
            }
        }
        return out;
    }

    /**
     * Two pictures 300 s apart share a day, one is a day older and one three days older. No
     * picture falls two days back, so only three day groups come out. Times are in seconds.
     */
    private static ActivityController<GalleryActivity> startGallery(File folder) throws Exception {
        picture(folder, "d0-early.jpg", NOON);
        picture(folder, "d0-late.jpg", NOON + 300);
        picture(folder, "d1.jpg", NOON - DAY);
        picture(folder, "d3.jpg", NOON - 3 * DAY);
        // The pictures must exist before the media store starts so the scan finds them;
        // `finishScan` runs after activity setup because the scan belongs to the running gallery.
        GalleryHost.startMediaStore();
        ActivityController<GalleryActivity> controller =
                Robolectric.buildActivity(GalleryActivity.class).setup();
        finishScan();
        return controller;
    }

    @Test
    public void anAlbumsPhotosAreGroupedByDayNewestFirst() throws Exception {
        File trip = new File(GalleryHost.setUp(), "Pictures/Trip");
        ActivityController<GalleryActivity> controller = startGallery(trip);
        GalleryActivity activity = controller.get();
        ScanAlbumSet albums = new ScanAlbumSet(Path2.fromString("/local/all"), activity,
                activity.getItemLoader().getDefaultSource());
        // The album list is loaded through `GalleryHost.inBackground` so it is filled before
        // `getSubSet(0)` reads it. Trip is the only folder written, so it is index 0.
        inBackground(albums::getDataVersion);
        MediaSet2 album = albums.getSubSet(0);

        ClusterAlbumSet days = new ClusterAlbumSet(Path2.fromString("/local/cluster/trip"),
                activity, album, 0);
        // This call makes the cluster set group the album's items before the counts are read.
        days.getDataVersion();

        assertEquals(3, days.getSubSetCount());
        assertEquals(4, days.getTotalCount());
        // Titles are built the way the test expects them to appear: seconds are turned into
        // milliseconds, then formatted with date and year.
        String day0 = DateUtils.formatDateTime(activity, NOON * 1000,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        String day1 = DateUtils.formatDateTime(activity, (NOON - DAY) * 1000,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        String day3 = DateUtils.formatDateTime(activity, (NOON - 3 * DAY) * 1000,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        // Each day's title comes just before its pictures, and within a day the later picture
        // comes first.
        assertEquals(Arrays.asList(day0, "d0-late.jpg", "d0-early.jpg", day1, "d1.jpg", day3,
                "d3.jpg"), describe(days.getMediaItems(0, 20)));
        controller.pause();
    }

    @Test
    public void aLargeBucketIsGroupedByDayInTheMediaStore() throws Exception {
        File camera = new File(ImageManager.ROOT_PATH);
        GalleryHost.setUp();
        ActivityController<GalleryActivity> controller = startGallery(camera);
        GalleryActivity activity = controller.get();
        int bucketId = Integer.parseInt(ImageManager.CAMERA_IMAGE_BUCKET_ID);

        // The camera bucket is opened directly by its id, which is parsed from
        // `ImageManager.CAMERA_IMAGE_BUCKET_ID`.
        LargeBucketAlbum album = new LargeBucketAlbum(AlbumPaths.pathForBucket(bucketId), activity,
                bucketId, true, "Camera");

        assertEquals(4, album.getMediaItemCount());
        assertEquals(3, album.getSubSetCount());
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            names.add(album.getSubSet(i).getName());
        }
        // Sub-album names are year-month-day strings, newest day first. No name is made for the
        // empty day between.
        assertEquals(Arrays.asList("2024-03-10", "2024-03-09", "2024-03-07"), names);
        MediaSet2 today = album.getSubSet(0);
        assertEquals(2, today.countItems());
        assertEquals(Arrays.asList("d0-late.jpg", "d0-early.jpg"),
                describe(today.getMediaItems(0, 10)));
        // `getMediaItems` takes a start index and a count, so (1, 1) yields only the older picture
        // of the day.
        assertEquals(Arrays.asList("d0-early.jpg"), describe(today.getMediaItems(1, 1)));
        assertTrue(today.getMediaItems(0, 1).get(0) instanceof ImageItem);
        controller.pause();
    }
}
