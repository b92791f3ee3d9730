/*
 * Checks that TiledImageRenderer draws a large JPEG from its decoded tiles. The test writes a 1200
 * by 900 image in four coloured quarters and serves it through a TileSource whose preview is plain
 * grey. It draws the renderer in a 300 by 300 root at full scale, then at a quarter scale, then at
 * a quarter scale turned 90 degrees. Each time it waits until the expected colours show, since
 * tiles arrive while the looper runs.
 */
package com.tencent.camera.gallery3d.ui;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.cache.GalleryHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TiledImageRendererTest {
    /**
     * The four quarter colours, top left, top right, bottom left and bottom right, as the drawing
     * loop below places them.
     */
    private static final int RED = 0xFFE53935;
    private static final int GREEN = 0xFF43A047;
    private static final int BLUE = 0xFF1E88E5;
    private static final int YELLOW = 0xFFFDD835;

    /**
     * Tiles decoded from a JPEG file, as the photo page's loader decodes them; its preview is plain
     * grey, so that what shows in colour came from the tiles.
     */
    private static TileSource jpegTiles(File file) throws Exception {
        final BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(file.getPath());
        // 1200 / 8 = 150 and 900 / 8 = 112.5, rounded up to 113.
        final Bitmap preview = Bitmap.createBitmap(150, 113, Bitmap.Config.ARGB_8888);
        preview.eraseColor(0xFF808080);
        return new TileSource() {
            @Override
            public int getWidth() {
                return decoder.getWidth();
            }

            @Override
            public int getHeight() {
                return decoder.getHeight();
            }

            @Override
            public int getMaxLevel() {
                // Levels 0 to 3 allow sample sizes from 1 up to 8.
                return 3;
            }

            @Override
            public Bitmap getPreviewBitmap() {
                return preview;
            }

            @Override
            public Bitmap getTile(int level, int x, int y, int size) {
                // A tile at level L covers size << L image pixels. Decoding with inSampleSize 2^L
                // brings it back to about size pixels; for example, level 2 with size 256 covers
                // 1024 pixels decoded at 1 in 4.
                Rect region = new Rect(x, y, x + (size << level), y + (size << level));
                // Tiles at the right or bottom edge are clipped to the image, so the decoded part
                // can be smaller than size.
                region.intersect(0, 0, getWidth(), getHeight());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1 << level;
                Bitmap part = decoder.decodeRegion(region, options);
                // The part is drawn at offset 1 in a size + 2 bitmap, which leaves a 1 pixel
                // border around the tile.
                Bitmap tile = Bitmap.createBitmap(size + 2, size + 2, Bitmap.Config.ARGB_8888);
                new Canvas(tile).drawBitmap(part, 1, 1, null);
                return tile;
            }
        };
    }

    /** Whether the frame shows red, green, blue and yellow at the corners of the square. */
    private static boolean quarters(Bitmap frame, int near, int far) {
        // Near and far are symmetric about the view centre of 150, so the four points fall one in
        // each quarter of the square.
        return UiHost.near(frame.getPixel(near, near), RED)
                && UiHost.near(frame.getPixel(far, near), GREEN)
                && UiHost.near(frame.getPixel(near, far), BLUE)
                && UiHost.near(frame.getPixel(far, far), YELLOW);
    }

    @Test
    public void aLargeImageIsDrawnFromItsTiles() throws Exception {
        File image = new File(GalleryHost.setUp(), "large.jpg");
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {RED, GREEN, BLUE, YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // i % 2 picks the column and i / 2 the row, so red is top left, green top right, blue
            // bottom left and yellow bottom right.
            canvas.drawRect(i % 2 * 600, i / 2 * 450, i % 2 * 600 + 600, i / 2 * 450 + 450, paint);
        }
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).get();
        RenderRootView root = UiHost.root(activity, 300, 300);
        TiledImageRenderer renderer = new TiledImageRenderer(activity);
        root.setContentPane(renderer);
        // at full size around the image's centre the view shows a quarter of each colour
        renderer.setPosition(600, 450, 1f, 0);
        renderer.setTileSource(jpegTiles(image));

        // Polls until all four corners match, because the tiles are decoded and uploaded over
        // several frames.
        Bitmap frame = UiHost.settle(root, () -> quarters(UiHost.frame(root), 75, 225));
        assertTrue(UiHost.near(frame.getPixel(75, 75), RED));
        assertTrue(UiHost.near(frame.getPixel(225, 75), GREEN));
        assertTrue(UiHost.near(frame.getPixel(75, 225), BLUE));
        assertTrue(UiHost.near(frame.getPixel(225, 225), YELLOW));

        // at a quarter the whole image fits, drawn from coarser tiles
        renderer.setPosition(600, 450, 0.25f, 0);
        frame = UiHost.settle(root, () -> quarters(UiHost.frame(root), 90, 210));
        assertTrue(UiHost.near(frame.getPixel(90, 100), RED));
        assertTrue(UiHost.near(frame.getPixel(210, 200), YELLOW));

        // turned a quarter at the same place and scale, the bottom left comes to the top left
        renderer.setPosition(600, 450, 0.25f, 90);
        frame = UiHost.settle(root, () -> UiHost.near(UiHost.frame(root).getPixel(90, 100), BLUE));
        assertTrue(UiHost.near(frame.getPixel(90, 100), BLUE));
        assertTrue(UiHost.near(frame.getPixel(210, 200), GREEN));
        // Releases the renderer's tiles at the end of the test.
        renderer.recycle();
    }
}
