package com.tencent.camera.gallery3d.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaItem2;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.job.JobContext;
import com.tencent.camera.gallery3d.ui.TileSource;
import com.tencent.camera.gallery3d.util.Job;
import com.tencent.camera.gallery3d.util.LoadFuture;
import com.tencent.camera.gallery3d.util.LoadListener;
import com.tencent.camera.gallery3d.util.TaskPool;

/**
 * The photo a photo page shows, and the tiles its renderer draws. A new photo shows at once from
 * the screen-size picture the page loaded; then a region decoder is opened over its file (region
 * mode), and the renderer draws it from tiles decoded as it needs them, over a small preview of
 * the whole. A file that no region decoder opens is decoded whole instead, at most 2048 pixels
 * a side. Results come back on the main thread through the MainHandler.
 */
public class PhotoLoader implements PageView, TileSource {
    private static final int PREVIEW_SIZE = 512;
    private static final int WHOLE_SIZE = 2048;

    final MainHandler handler;
    volatile boolean regionMode;
    private final PhotoPage page;
    private final TaskPool pool;
    private MediaItem2 item;
    private int index = -1;
    private Bitmap preview;
    private int width;
    private int height;
    private BitmapRegionDecoder decoder;
    private LoadFuture job;
    private boolean showing = true;

    PhotoLoader(PhotoPage page) {
        this.page = page;
        pool = page.activity.getTaskPool();
        handler = new MainHandler(this, page.context.getGLRoot());
    }

    @Override
    public void setItemAt(Path2 itemPath, int setCurrentIndex) {
        dismiss();
        item = (MediaItem2) itemPath.getObject();
        index = setCurrentIndex;
        ImageEntry entry = page.currentImage;
        show(entry != null && entry.mediaItem == item ? entry.bitmap : null, null, 0);
        regionMode = true;
        final MediaItem2 target = item;
        job = pool.submit(new Job() {
            @Override
            public Object run(JobContext jc) {
                BitmapRegionDecoder regions = (BitmapRegionDecoder) target.requestLargeImage()
                        .run(jc);
                if (regions == null || jc.isCancelled()) {
                    if (regions != null) {
                        regions.recycle();
                    }
                    return null;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize(regions.getWidth(), regions.getHeight(),
                        PREVIEW_SIZE);
                Bitmap small = regions.decodeRegion(
                        new Rect(0, 0, regions.getWidth(), regions.getHeight()), options);
                return new DecodedRegion(regions, small);
            }
        }, new com.tencent.camera.gallery3d.util.DataListener() {
            @Override
            public void onFutureDone(final LoadFuture future) {
                final DecodedRegion region = (DecodedRegion) future.get();
                if (region != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (job == future && item == target) {
                                onRegionDecoded(region);
                            } else if (region.decoder != null) {
                                region.decoder.recycle();
                            }
                        }
                    });
                    return;
                }
                // on the main thread, unless a newer load of the photo took this one's place
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (job == future && item == target) {
                            loadWhole(target);
                        }
                    }
                });
            }
        });
    }

    /**
     * The file decoded whole, for a picture that no region decoder opens.
     */
    private void loadWhole(final MediaItem2 target) {
        regionMode = false;
        final LoadListener listener = new DataListener(this);
        job = pool.submit(new Job() {
            @Override
            public Object run(JobContext jc) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(target.getFilePath(), options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize(options.outWidth, options.outHeight, WHOLE_SIZE);
                return jc.isCancelled() ? null : BitmapFactory.decodeFile(target.getFilePath(),
                        options);
            }
        }, new com.tencent.camera.gallery3d.util.DataListener() {
            @Override
            public void onFutureDone(LoadFuture future) {
                listener.onDataChanged(future);
            }
        });
    }

    static int sampleSize(int width, int height, int size) {
        int sample = 1;
        while (Math.max(width, height) / sample > size) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * On the main thread: the whole picture of a file that no region decoder opened.
     */
    void onLoadDone(LoadFuture future) {
        Bitmap bitmap = (Bitmap) future.get();
        if (bitmap != null && !regionMode) {
            show(bitmap, null, 0);
        }
    }

    /**
     * On the main thread: the region decoder of the photo, with its preview.
     */
    void onRegionDecoded(DecodedRegion region) {
        if (regionMode && region.decoder != null && item != null
                && item.getFilePath() != null) {
            show(region.bitmap, region.decoder, item.getRotation());
        } else if (region.decoder != null) {
            region.decoder.recycle();
        }
    }

    private void show(Bitmap bitmap, BitmapRegionDecoder regions, int rotation) {
        if (decoder != null && decoder != regions) {
            synchronized (decoder) {
                decoder.recycle();
            }
        }
        decoder = regions;
        preview = bitmap;
        if (regions != null) {
            width = regions.getWidth();
            height = regions.getHeight();
        } else if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        if (bitmap != null) {
            page.showImage(this, width, height, rotation);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        showing = visible;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Opens the photo again, as when its file changed.
     */
    @Override
    public void refresh() {
        if (item != null) {
            setItemAt(item.getPath(), index);
        }
    }

    /**
     * Stops the loads of the photo and lets go of its decoder.
     */
    @Override
    public void dismiss() {
        if (job != null) {
            job.cancel();
            job = null;
        }
        if (decoder != null) {
            synchronized (decoder) {
                decoder.recycle();
            }
            decoder = null;
        }
        regionMode = false;
    }

    @Override
    public MediaEntry getCurrentImage() {
        return item;
    }

    @Override
    public int getCurrentIndex() {
        return index;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * The coarsest level, at which the preview shows the whole image.
     */
    @Override
    public int getMaxLevel() {
        if (decoder == null || preview == null) {
            return 0;
        }
        int level = 0;
        while ((Math.max(width, height) >> level) > Math.max(preview.getWidth(),
                preview.getHeight())) {
            level++;
        }
        return level;
    }

    @Override
    public Bitmap getPreviewBitmap() {
        return preview;
    }

    @Override
    public Bitmap getTile(int level, int x, int y, int size) {
        BitmapRegionDecoder regions = decoder;
        if (regions == null) {
            return null;
        }
        // the tile and a pixel of its neighbours around it
        int unit = 1 << level;
        Rect wanted = new Rect(x - unit, y - unit, x + ((size + 1) << level),
                y + ((size + 1) << level));
        Rect region = new Rect(wanted);
        if (!region.intersect(0, 0, width, height)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1 << level;
        Bitmap part;
        synchronized (regions) {
            if (regions.isRecycled()) {
                return null;
            }
            part = regions.decodeRegion(region, options);
        }
        if (part == null) {
            return null;
        }
        Bitmap tile = Bitmap.createBitmap(size + 2, size + 2, Bitmap.Config.ARGB_8888);
        new Canvas(tile).drawBitmap(part, (region.left - wanted.left) / unit,
                (region.top - wanted.top) / unit, null);
        part.recycle();
        return tile;
    }
}
