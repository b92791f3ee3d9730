/*
 * Checks the folder scan that GalleryActivity starts on setup and repeats on resume. Each test
 * empties storage through GalleryHost.setUp, writes pictures, starts the media provider, builds
 * the activity and calls finishScan, which joins the "Scanner Worker" thread and then delivers the
 * broadcasts on the main looper. The results are read from BucketCacheDb's bucket maps, from media
 * store rows queried by bucket_id, and from the "oldnode" value in the Gallery_Config preferences.
 */
package com.tencent.camera.gallery3d.cache;

import static com.tencent.camera.gallery3d.cache.GalleryHost.NOON;
import static com.tencent.camera.gallery3d.cache.GalleryHost.finishScan;
import static com.tencent.camera.gallery3d.cache.GalleryHost.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.camera.ImageManager;
import com.tencent.camera.gallery3d.app.GalleryActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataScannerTest {

    /**
     * The bucket id of a folder's absolute path, used both as the database key and as the media
     * store's bucket_id in the queries below.
     */
    private static String key(File folder) {
        return ImageManager.getBucketId(folder.getAbsolutePath());
    }

    @Test
    public void theGalleryScansFoldersIntoTheBucketDbAndRescansChangedOnes() throws Exception {
        File storage = GalleryHost.setUp();
        File trip = new File(storage, "Pictures/Trip");
        File music = new File(storage, "Music");
        picture(trip, "a.jpg", NOON);
        // Music is created empty so the scan has a folder without pictures.
        music.mkdirs();
        GalleryHost.startMediaStore();
        // taken after the media store started: only the scan can hand it over
        File camera = new File(ImageManager.ROOT_PATH);
        picture(camera, "c1.jpg", NOON);

        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GalleryActivity> controller =
                Robolectric.buildActivity(GalleryActivity.class).setup();
        // Without finishScan the scan thread may still be running and its broadcasts undelivered
        // when the database is read.
        finishScan();

        BucketCacheDb db = BucketCacheDb.getInstance(app);
        assertTrue(db.getBucketList().containsKey(key(trip)));
        // Camera is active only because the scan indexed c1.jpg, which was written after the store
        // had started.
        assertTrue(db.activeInfos.containsKey(key(camera)));
        // A folder holding no pictures ends up in the inactive map.
        assertTrue(db.inactiveInfos.containsKey(key(music)));
        Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_data"}, "bucket_id = ?", new String[] {key(camera)}, null);
        // A row under the camera bucket shows the scan handed the file to the media store.
        assertTrue(c.moveToNext());
        assertEquals(new File(camera, "c1.jpg").getAbsolutePath(), c.getString(0));
        c.close();

        long generation = db.getGeneration();
        picture(trip, "b.jpg", NOON + 60);
        // setLastModified takes milliseconds, while mModifyDate below is compared in seconds, so
        // NOON + 120 shows up unscaled there.
        trip.setLastModified((NOON + 120) * 1000);
        // pause then resume is what triggers the rescan here.
        controller.pause().resume();
        finishScan();

        assertEquals(NOON + 120, db.activeInfos.get(key(trip)).mModifyDate);
        // A changed folder moves the database to a new generation, and the last broadcast
        // announces the update.
        assertNotEquals(generation, db.getGeneration());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.tencent.bucketdb.update", sent.get(sent.size() - 1).getAction());
        controller.pause();
    }

    @Test
    public void aNewPictureWithAHashInItsNameReachesTheMediaStore() throws Exception {
        GalleryHost.setUp();
        GalleryHost.startMediaStore();
        File camera = new File(ImageManager.ROOT_PATH);
        // A '#' would begin a URI fragment, so the check is that _data keeps the full path, name
        // included.
        File shot = picture(camera, "party #1.jpg", NOON);

        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GalleryActivity> controller =
                Robolectric.buildActivity(GalleryActivity.class).setup();
        finishScan();

        Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_data"}, "bucket_id = ?", new String[] {key(camera)}, null);
        assertTrue(c.moveToNext());
        assertEquals(shot.getAbsolutePath(), c.getString(0));
        c.close();
        controller.pause();
    }

    @Test
    public void aRescanStoppedBeforeItsListingMarksTheScanUnfinished() throws Exception {
        File storage = GalleryHost.setUp();
        picture(new File(storage, "Pictures/Trip"), "a.jpg", NOON);
        GalleryHost.startMediaStore();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GalleryActivity> controller =
                Robolectric.buildActivity(GalleryActivity.class).setup();
        finishScan();
        controller.pause();
        SharedPreferences prefs = app.getSharedPreferences("Gallery_Config", Context.MODE_PRIVATE);
        // A finished scan leaves a non-zero "oldnode" value.
        assertNotEquals(0, prefs.getInt("oldnode", 0));

        // a stopped scanner reaching the changed-inode rescan
        new DataScanner(controller.get()).rescanChangedBuckets(MediaScanManager.getInstance(app));
        // Stopping before the listing resets the value to 0, which marks the scan as unfinished.
        assertEquals(0, prefs.getInt("oldnode", 0));
    }
}
