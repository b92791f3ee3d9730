/*
 * Tests the thumbnail caching rules. `ThumbnailCache` stores each picture under a hash of
 * "path+type" and prefixes the stored bytes with that key, so a blob whose prefix differs counts
 * as a miss. `BlobCache` evicts the least recently used entry and starts empty when opened with
 * another last argument. `ImageItem.requestImage` decodes, scales and caches thumbnails, and
 * nothing is cached for a cancelled job. The activity field is set by `item` and gives later steps
 * the cache the gallery uses.
 */
package com.tencent.camera.gallery3d.cache;

import static com.tencent.camera.gallery3d.cache.GalleryHost.NOON;
import static com.tencent.camera.gallery3d.cache.GalleryHost.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.base.gallery.common.BlobCache;
import com.gallery.common.util.MathUtils;
import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.job.Cancelable;
import com.tencent.camera.gallery3d.job.JobContext;
import com.tencent.camera.gallery3d.util.CacheManager;
import com.tencent.camera.gallery3d.util.TaskPool;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailCacheRulesTest {
    private final TaskPool pool = new TaskPool();
    private GalleryActivity activity;

    /**
     * Writes one picture of the given size, starts the media store and creates the activity. It
     * returns the first item of the folder's album, and stores the activity so the test can reach
     * its cache.
     */
    private ImageItem item(int width, int height) throws Exception {
        File folder = new File(GalleryHost.setUp(), "Pictures/Trip");
        picture(folder, "p.jpg", width, height, NOON, 0);
        GalleryHost.startMediaStore();
        activity = Robolectric.buildActivity(GalleryActivity.class).create().get();
        return (ImageItem) new BucketAlbum(Path2.fromString("/local/image/cache-rules"), activity,
                folder.getAbsolutePath().toLowerCase().hashCode(), "Trip",
                activity.getItemLoader().getDefaultSource()).getMediaItems(0, 1).get(0);
    }

    @Test
    public void aKeyWhoseStoredPrefixDiffersIsAMiss() throws Exception {
        GalleryHost.setUp();
        ThumbnailCache cache = new ThumbnailCache(RuntimeEnvironment.getApplication());
        assertNull(cache.get("/a.jpg", 2));
        cache.put("/a.jpg", 2, new byte[] {7, 8});
        CachedBytes hit = cache.get("/a.jpg", 2);
        // `data` holds the stored key prefix followed by the payload, and `length` is where the
        // payload starts, so `data[length]` is the first payload byte, 7.
        assertEquals(7, hit.data[hit.length]);
        // The same path with another type is a different key and misses.
        assertNull(cache.get("/a.jpg", 1));

        // a blob under /b.jpg's hash that starts with another key, as after a hash collision
        BlobCache blobs = CacheManager.getCache(RuntimeEnvironment.getApplication(), "imgcache",
                5000, 0xC800000, 3);
        // The cache key is the path, a '+', then the type, hashed to 64 bits. This recreates the
        // slot that `get("/b.jpg", 2)` will look in.
        long hash = MathUtils.hash64("/b.jpg+2".getBytes(StandardCharsets.UTF_8));
        // The blob stored there begins with another key, so the prefix check in `get` has to
        // reject it.
        blobs.insert(hash, "/c.jpg+2xyz".getBytes(StandardCharsets.UTF_8));
        assertNull(cache.get("/b.jpg", 2));
    }

    @Test
    public void theBlobCacheDropsTheLeastRecentlyUsedAndEmptiesOnANewVersion() throws Exception {
        File dir = new File(GalleryHost.setUp(), "blobs");
        BlobCache cache = new BlobCache(dir, 2, 1000, 1);
        cache.insert(1, new byte[] {1});
        cache.insert(2, new byte[] {2});
        // Blobs live as files named "blob-<key>". Setting their times fixes a known age order
        // before the lookups.
        new File(dir, "blob-1").setLastModified(1000);
        new File(dir, "blob-2").setLastModified(2000);
        // Looking up key 1 marks it as recently used. The insert of key 3 then drops key 2
        // instead, since only two entries fit.
        assertNotNull(cache.lookup(1));
        cache.insert(3, new byte[] {3});
        assertNull(cache.lookup(2));
        assertArrayEquals(new byte[] {1}, cache.lookup(1));

        // Reopening the same directory with the last argument changed from 1 to 2 finds nothing.
        assertNull(new BlobCache(dir, 2, 1000, 2).lookup(1));
    }

    @Test
    public void smallSquareTypesShareOneSlotAndThumbnailsAreScaledPngs() throws Exception {
        ImageItem item = item(1000, 500);
        File file = new File(item.getFilePath());

        Bitmap thumb = (Bitmap) pool.submit(item.requestImage(1)).get();
        // Type 1 keeps the aspect ratio: a 1000×500 picture comes back as 640×320.
        assertEquals(640, thumb.getWidth());
        assertEquals(320, thumb.getHeight());
        CachedBytes png = activity.getCache().get(file.getAbsolutePath(), 1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The PNG payload starts after the key prefix, at offset `length`, and runs for the rest
        // of the array. Decoding only the bounds is enough to read its MIME type.
        BitmapFactory.decodeByteArray(png.data, png.length, png.data.length - png.length, options);
        assertEquals("image/png", options.outMimeType);

        // A type 3 request is cached first. Once the original is deleted, the type 2 request below
        // can only be answered from the slot that type 3 filled.
        pool.submit(item.requestImage(3)).get();
        assertTrue(file.delete());
        Bitmap shared = (Bitmap) pool.submit(item.requestImage(2)).get();
        assertEquals(200, shared.getWidth());
    }

    @Test
    public void aCancelledRequestReturnsNothingAndCachesNothing() throws Exception {
        ImageItem item = item(400, 300);
        // A job context that reports itself cancelled on every check.
        JobContext cancelled = new JobContext() {
            @Override
            public boolean isCancelled() {
                return true;
            }

            @Override
            public void setCancelListener(Cancelable listener) {
            }
        };
        // `decodeBitmap` is called directly so that the cancelled context reaches the decode; it
        // returns null and leaves the cache empty for that key.
        assertNull(((ImageRequest) item.requestImage(2)).decodeBitmap(cancelled));
        assertNull(activity.getCache().get(item.getFilePath(), 2));
    }
}
