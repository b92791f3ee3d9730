/*
 * Checks how ClusterAlbumSet groups one folder's pictures into days, newest first, and numbers
 * positions with a title entry before each day, and how MediaSet2.compactMode cuts each day down.
 * album writes the pictures into an emptied Pictures/Trip, starts the media store, creates a
 * GalleryActivity without starting it, and wraps the folder as a BucketAlbum. days builds the
 * cluster set over that album and loads it through getDataVersion before any count is read.
 * leaveCompactMode resets the static flag so it does not leak into later tests.
 */
package com.tencent.camera.gallery3d.cache;

import static com.tencent.camera.gallery3d.cache.GalleryHost.DAY;
import static com.tencent.camera.gallery3d.cache.GalleryHost.NOON;
import static com.tencent.camera.gallery3d.cache.GalleryHost.picture;
import static org.junit.Assert.assertEquals;

import com.tencent.camera.gallery3d.app.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupingRulesTest {
    /**
     * Set by album and used again by days, so album must run first.
     */
    private GalleryActivity activity;

    @After
    public void leaveCompactMode() {
        MediaSet2.compactMode = false;
    }

    /** Pictures given as name and time; the media store indexes them as it starts. */
    private BucketAlbum album(Object... namesAndTimes) throws Exception {
        File folder = new File(GalleryHost.setUp(), "Pictures/Trip");
        for (int i = 0; i < namesAndTimes.length; i += 2) {
            picture(folder, (String) namesAndTimes[i], (Long) namesAndTimes[i + 1]);
        }
        GalleryHost.startMediaStore();
        activity = Robolectric.buildActivity(GalleryActivity.class).create().get();
        return new BucketAlbum(Path2.fromString("/local/image/rules"), activity,
                folder.getAbsolutePath().toLowerCase().hashCode(), "Trip",
                activity.getItemLoader().getDefaultSource());
    }

    private ClusterAlbumSet days(MediaSet2 album) {
        ClusterAlbumSet days = new ClusterAlbumSet(Path2.fromString("/local/cluster/rules"),
                activity, album, 0);
        // Loads the clusters; without it the counts below would be read before any grouping.
        days.getDataVersion();
        return days;
    }

    private static List<String> describe(List<?> entries) {
        List<String> out = new ArrayList<String>();
        for (Object entry : entries) {
            out.add(entry instanceof TitleEntry ? "T"
                    : new File(((MediaItem2) entry).getFilePath()).getName());
        }
        return out;
    }

    /**
     * Whole-minute local time in the default zone, with seconds and milliseconds cleared, returned
     * in epoch seconds as picture() expects.
     */
    private static long local(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, day, hour, minute);
        return calendar.getTimeInMillis() / 1000;
    }

    @Test
    public void daysEndAtLocalMidnight() throws Exception {
        // Pictures at 00:01 and 23:58 on the 10th share a day, and 00:01 on the 11th starts the
        // next one.
        ClusterAlbumSet days = days(album("first.jpg", local(10, 0, 1), "last.jpg",
                local(10, 23, 58), "next.jpg", local(11, 0, 1)));
        assertEquals(2, days.getSubSetCount());
        // The newest day comes first, so child 0 is the 11th with one picture and child 1 is the
        // 10th with two.
        assertEquals(1, days.getChild(0).countItems());
        assertEquals(2, days.getChild(1).countItems());
    }

    @Test
    public void positionsCountOneTitleInFrontOfEachDay() throws Exception {
        ClusterAlbumSet days = days(album("early.jpg", NOON, "late.jpg", NOON + 300, "d1.jpg",
                NOON - DAY, "d3.jpg", NOON - 3 * DAY));
        // 0 T, 1 late, 2 early, 3 T, 4 d1, 5 T, 6 d3
        assertEquals(Arrays.asList("early.jpg", "T", "d1.jpg"), describe(days.getMediaItems(2, 3)));
        assertEquals(Arrays.asList("T", "d1.jpg"), describe(days.getMediaItems(3, 2)));
        // A count past the end is clipped, so asking for 10 from position 5 yields just the last
        // title and d3.
        assertEquals(Arrays.asList("T", "d3.jpg"), describe(days.getMediaItems(5, 10)));
        // without titles: 0 late, 1 early, 2 d1, 3 d3
        assertEquals(Arrays.asList("early.jpg", "d1.jpg"), describe(days.collectItems(1, 2)));
    }

    @Test
    public void compactModeShowsThreeItemsADay() throws Exception {
        MediaSet2.compactMode = true;
        // Four pictures on NOON's day and one the day before.
        ClusterAlbumSet days = days(album("a.jpg", NOON, "b.jpg", NOON + 1, "c.jpg", NOON + 2,
                "d.jpg", NOON + 3, "y.jpg", NOON - DAY));
        // Compact mode keeps the three newest of a day, d, c and b, so a.jpg is dropped.
        assertEquals(Arrays.asList("T", "d.jpg", "c.jpg", "b.jpg", "T", "y.jpg"),
                describe(days.getMediaItems(0, 20)));
        // The total is the photos shown, three plus one, not the five pictures written or the six
        // entries with titles.
        assertEquals(4, days.getTotalCount());
    }
}
