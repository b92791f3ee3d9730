/*
 * Checks that scanned folders become `BucketAlbum` children of a `ScanAlbumSet` rooted at
 * "/local/all". By default the children are ordered by name. After `hideAlbums` they are ordered
 * by folder modification time, with hidden folders first. The camera folder is written but must
 * not appear, and a dot-named thumbnails folder is listed like any other.
 */
package com.tencent.camera.gallery3d.cache;

import static com.tencent.camera.gallery3d.cache.GalleryHost.DAY;
import static com.tencent.camera.gallery3d.cache.GalleryHost.NOON;
import static com.tencent.camera.gallery3d.cache.GalleryHost.finishScan;
import static com.tencent.camera.gallery3d.cache.GalleryHost.inBackground;
import static com.tencent.camera.gallery3d.cache.GalleryHost.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
public class ScanAlbumSetTest {

    /**
     * Collects the child names in index order so that a whole ordering can be checked at once.
     */
    private static List<String> names(MediaSet2 set) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < set.getSubSetCount(); i++) {
            names.add(set.getSubSet(i).getName());
        }
        return names;
    }

    @Test
    public void scannedFoldersAreListedAsAlbumsByNameOrByDate() throws Exception {
        File storage = GalleryHost.setUp();
        File zoo = new File(storage, "Pictures/Zoo");
        File apple = new File(storage, "Pictures/apple");
        File thumbnails = new File(storage, "DCIM/.thumbnails");
        picture(zoo, "z.jpg", NOON - 2 * DAY);
        picture(apple, "a1.jpg", NOON);
        picture(apple, "a2.jpg", NOON + 60);
        picture(thumbnails, "t.jpg", NOON);
        // This picture goes into the camera folder, which the list below must leave out.
        picture(new File(ImageManager.ROOT_PATH), "c.jpg", NOON);
        // Folder times are set explicitly because the date order reads them. `setLastModified`
        // takes milliseconds, so the second-based times are multiplied by 1000.
        zoo.setLastModified((NOON - 2 * DAY) * 1000);
        apple.setLastModified(NOON * 1000);
        thumbnails.setLastModified((NOON - DAY) * 1000);
        GalleryHost.startMediaStore();
        ActivityController<GalleryActivity> controller =
                Robolectric.buildActivity(GalleryActivity.class).setup();
        finishScan();
        GalleryActivity activity = controller.get();

        ScanAlbumSet albums = new ScanAlbumSet(Path2.fromString("/local/all"), activity,
                activity.getItemLoader().getDefaultSource());
        inBackground(albums::getDataVersion);

        // the camera folder is not in the list; the hidden one sorts among the others by name
        assertEquals(Arrays.asList(".thumbnails", "apple", "Zoo"), names(albums));
        MediaSet2 appleAlbum = albums.getSubSet(1);
        assertTrue(appleAlbum instanceof BucketAlbum);
        assertEquals(2, appleAlbum.getMediaItemCount());
        // The album keeps the absolute path of the folder it was built from.
        assertEquals(apple.getAbsolutePath(), ((BucketAlbum) appleAlbum).getBucketPath());
        // Asking for the same index again returns the same object, so children are held rather
        // than rebuilt on each call.
        assertSame(appleAlbum, albums.getSubSet(1));

        // by date: hidden albums first, then the others, older first
        albums.hideAlbums();
        // Zoo (two days back) now comes before apple (today). ".thumbnails" is dated one day back,
        // yet it still leads because it is hidden.
        assertEquals(Arrays.asList(".thumbnails", "Zoo", "apple"), names(albums));
        controller.pause();
    }
}
