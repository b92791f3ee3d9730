/*
 * Exercises the folder scanning layer. `BucketCacheDb` keeps one active entry per folder, keyed by
 * the decimal string of the lowercased path's hash code. It recognises a changed folder at most
 * once per 5 s window and moves vanished folders to a stale map. The native-backed `JniUtil`
 * scanner lists pictures and picture folders. The `refresh` helper waits for the database's
 * background update thread and then drains the main looper, so assertions see its results.
 */
package com.tencent.camera.gallery3d.cache;

import static com.tencent.camera.gallery3d.cache.GalleryHost.NOON;
import static com.tencent.camera.gallery3d.cache.GalleryHost.finishScan;
import static com.tencent.camera.gallery3d.cache.GalleryHost.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanRulesTest {

    /**
     * `refreshIfChanged` can hand work to a thread named "update changes". Joining every live
     * thread of that name, then idling the main looper, lets both the background update and any
     * callbacks it posts finish first.
     */
    private static void refresh(BucketCacheDb db, Application app, BucketAlbum album)
            throws InterruptedException {
        db.refreshIfChanged(app, album, album.getBucketId());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("update changes")) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChangedAlbumIsCheckedAgainAtMostEvery5Seconds() throws Exception {
        File trip = new File(GalleryHost.setUp(), "Pictures/Trip");
        picture(trip, "a.jpg", NOON);
        GalleryHost.startMediaStore();
        ActivityController<GalleryActivity> controller =
                Robolectric.buildActivity(GalleryActivity.class).setup();
        finishScan();
        Application app = RuntimeEnvironment.getApplication();
        GalleryActivity activity = controller.get();
        // The bucket id is the hash code of the lowercased absolute path. Its decimal string is
        // the key of the album's entry in `activeInfos`.
        int id = trip.getAbsolutePath().toLowerCase().hashCode();
        BucketAlbum album = new BucketAlbum(AlbumPaths.pathForBucket(id), activity, id, "Trip",
                activity.getItemLoader().getDefaultSource());
        BucketCacheDb db = BucketCacheDb.getInstance(app);
        String key = String.valueOf(id);

        picture(trip, "b.jpg", NOON + 60);
        // The folder's time moves forward, which is the change the refresh looks for. The stored
        // `mModifyDate` is in seconds.
        trip.setLastModified((NOON + 100) * 1000);
        refresh(db, app, album);
        assertEquals(NOON + 100, db.activeInfos.get(key).mModifyDate);
        assertEquals(2, album.getMediaItemCount());

        picture(trip, "c.jpg", NOON + 150);
        trip.setLastModified((NOON + 200) * 1000);
        // This second change comes within 5 s of the last check, so it is not picked up and the
        // stored date stays at NOON + 100.
        refresh(db, app, album);
        assertEquals(NOON + 100, db.activeInfos.get(key).mModifyDate);

        // Moving the last check time back by 5001 ms makes the next refresh fall outside the
        // window, so the change is read.
        db.lastCheckTime -= 5001;
        refresh(db, app, album);
        assertEquals(NOON + 200, db.activeInfos.get(key).mModifyDate);
        assertEquals(3, album.getMediaItemCount());
        // The entry's thumbnail path now points to the newest picture, c.jpg.
        assertEquals(new File(trip, "c.jpg").getAbsolutePath(), db.activeInfos.get(key).mThumbPath);
        controller.pause();
    }

    @Test
    public void aFolderGoneSinceTheLastScanIsNoLongerActive() throws Exception {
        File trip = new File(GalleryHost.setUp(), "Pictures/Trip");
        File gone = picture(trip, "a.jpg", NOON);
        GalleryHost.startMediaStore();
        ActivityController<GalleryActivity> controller =
                Robolectric.buildActivity(GalleryActivity.class).setup();
        finishScan();
        String key = String.valueOf(trip.getAbsolutePath().toLowerCase().hashCode());
        BucketCacheDb db = BucketCacheDb.getInstance(RuntimeEnvironment.getApplication());
        // The picture is deleted before its folder because the folder must be empty to delete;
        // `assertTrue` confirms that both deletes succeeded.
        assertTrue(gone.delete() && trip.delete());

        // Reloading the active entries drops the vanished folder and records it in
        // `staleActiveInfos` instead.
        db.loadActive();

        assertFalse(db.activeInfos.containsKey(key));
        assertEquals(1, db.staleActiveInfos.get(key).mWantActionType);
        controller.pause();
    }

    @Test
    public void theScannerCountsPicturesByExtensionNewestFirst() throws Exception {
        File storage = GalleryHost.setUp();
        File trip = new File(storage, "Pictures/Trip");
        picture(trip, "old.jpg", NOON);
        // An upper-case extension still counts as a picture, while notes.txt does not, which
        // leaves two files.
        picture(trip, "NEW.JPG", NOON + 10);
        new FileOutputStream(new File(trip, "notes.txt")).close();
        new File(storage, "Pictures/Empty").mkdirs();
        JniUtil.setScanState(0);

        ArrayList files = JniUtil.scanFolder(trip.getAbsolutePath(), 0);
        assertEquals(2, files.size());
        // The scan lists NEW.JPG first because it is the newer of the two.
        assertEquals("NEW.JPG", new File(((ScanObjectInfo) files.get(0)).mFilePath).getName());
        assertEquals(1, JniUtil.getFolderItemCount(trip.getAbsolutePath(), 1));
        assertEquals(1, JniUtil.getFolderType(trip.getAbsolutePath()));

        int pictureFolders = 0;
        ArrayList folders = JniUtil.getPicFolder(new File(storage, "Pictures").getAbsolutePath());
        assertEquals(3, folders.size());
        for (Object folder : folders) {
            ScanObjectInfo info = (ScanObjectInfo) folder;
            // Folders of type 1 report their newest picture as the thumbnail; every other folder
            // reports none.
            if (info.mType == 1) {
                pictureFolders++;
                assertEquals(new File(trip, "NEW.JPG").getAbsolutePath(), info.mThumbPath);
            } else {
                assertNull(info.mThumbPath);
            }
        }
        assertEquals(1, pictureFolders);

        // With scan state 1 the folder search returns nothing. The `finally` puts the state back
        // to 0, as it was set at the start, even if the assertion fails.
        JniUtil.setScanState(1);
        try {
            assertTrue(JniUtil.getPicFolder(storage.getAbsolutePath()).isEmpty());
        } finally {
            JniUtil.setScanState(0);
        }
    }
}
