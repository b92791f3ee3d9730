/*
 * Follows one picture with EXIF orientation through a type 2 thumbnail request. The request
 * decodes the file into a 200×200 square, applies the rotation, and stores the result in the
 * gallery's disk cache. A second request is then answered from that cache after the original file
 * is gone. The colour helpers use loose thresholds so that JPEG error does not affect the checks.
 */
package com.tencent.camera.gallery3d.cache;

import static com.tencent.camera.gallery3d.cache.GalleryHost.NOON;
import static com.tencent.camera.gallery3d.cache.GalleryHost.finishScan;
import static com.tencent.camera.gallery3d.cache.GalleryHost.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.util.TaskPool;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailTest {

    /**
     * Wide thresholds absorb JPEG colour shifts while still telling red from blue.
     */
    private static boolean reddish(int color) {
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    private static boolean bluish(int color) {
        return Color.blue(color) > 200 && Color.red(color) < 60;
    }

    @Test
    public void aThumbnailIsDecodedCroppedRotatedAndThenServedFromTheDiskCache() throws Exception {
        File trip = new File(GalleryHost.setUp(), "Pictures/Trip");
        // red left half, blue right half; EXIF says turn it 90 degrees clockwise
        File photo = picture(trip, "p.jpg", 600, 450, NOON, ExifInterface.ORIENTATION_ROTATE_90);
        GalleryHost.startMediaStore();
        ActivityController<GalleryActivity> controller =
                Robolectric.buildActivity(GalleryActivity.class).setup();
        finishScan();
        GalleryActivity activity = controller.get();
        ImageItem item = (ImageItem) new BucketAlbum(Path2.fromString("/local/image/trip"), activity,
                trip.getAbsolutePath().toLowerCase().hashCode(), "Trip",
                activity.getItemLoader().getDefaultSource()).getMediaItems(0, 1).get(0);
        TaskPool pool = new TaskPool();
        // The cache must start empty for this key, so the first request really decodes the file.
        assertNull(activity.getCache().get(photo.getAbsolutePath(), 2));

        Bitmap first = (Bitmap) pool.submit(item.requestImage(2)).get();

        // A 600×450 picture becomes a 200×200 square, so the request crops as well as scales.
        assertEquals(200, first.getWidth());
        assertEquals(200, first.getHeight());
        // A quarter turn clockwise moves the red left half to the top and the blue right half to
        // the bottom. That puts (100, 20) in red and (100, 180) in blue.
        assertTrue(reddish(first.getPixel(100, 20)));
        assertTrue(bluish(first.getPixel(100, 180)));
        assertNotNull(activity.getCache().get(photo.getAbsolutePath(), 2));

        // the second request never reads the original
        assertTrue(photo.delete());
        // The cached copy holds the image after rotation, so the same pixels match without the
        // original.
        Bitmap second = (Bitmap) pool.submit(item.requestImage(2)).get();
        assertEquals(200, second.getWidth());
        assertTrue(reddish(second.getPixel(100, 20)));
        assertTrue(bluish(second.getPixel(100, 180)));
        controller.pause();
    }
}
