/*
 * Draws a large image from square tiles at several levels of detail, where a level-L tile covers
 * 254 << L source pixels on a side, with a preview bitmap (screenNail) behind them. setPosition,
 * onLayout, refresh and resume call updateTiles, which picks up to two active levels from the
 * scale, drops tiles outside their regions and adds queued tiles for the rest. render draws the
 * current level, falling back to an ancestor tile or the preview, and sends missing tiles to
 * activeQueue. Tile states, both queues and the recycle pool change under this object's lock,
 * because decodeTile decodes outside it.
 */
package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.gallery.common.util.MathUtils;
import com.tencent.camera.gallery3d.app.GalleryApp;
import com.tencent.camera.gallery3d.util.LoadFuture;
import com.tencent.camera.gallery3d.util.TaskPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TiledImageRenderer extends GLView {
	TileSource tileSource;
    protected BitmapTexture screenNail;
    private final RectF sourceRect = new RectF();
    private final RectF targetRect = new RectF();

    // Tile states: 1 queued, 2 waiting for decode, 4 decoding, 8 decoded,
    // 16 decode failed, 32 recycle once decoded, 64 recycled.
    private final HashMap tileMap = new HashMap();
    /**
     * Released nodes; obtainTile pops from here before allocating a new one.
     */
    private NodeStack recyclePool = new NodeStack();

    /**
     * requestUpload pushes onto uploadQueue, and markUploadable pushes tiles entering state 2 onto
     * activeQueue; updateTiles and clearTiles empty both.
     */
    NodeStack uploadQueue = new NodeStack();
    NodeStack activeQueue = new NodeStack();

    int currentLevel = 0;
    protected int maxLevel;
    protected int rotation;
    protected float scale;
    protected int centerX;
    protected int centerY;

    protected int imageWidth = -1;
    protected int imageHeight = -1;
    /**
     * Screen position of visibleRect's top-left corner, or of the image origin when the current
     * level is maxLevel.
     */
    private int offsetX;
    private int offsetY;

    /**
     * Per frame, drawBudget lets drawTile draw one decoded but not yet ready tile; incomplete is
     * cleared when a tile is skipped or sent for decoding.
     */
    private int drawBudget;
    private boolean incomplete;

    private final Rect visibleRect = new Rect();
    /**
     * One region per active level; updateTiles keeps at most two levels, which matches this
     * length.
     */
    private final Rect[] tileRects = new Rect[] {
        new Rect(), new Rect()};

    private final UploadTask uploadTask;
    /**
     * Set by requestMissing and cleared by updateTiles, so missing tiles are queued once per tile
     * update.
     */
    private boolean updatePending;
    private TaskPool taskPool;
    private LoadFuture loadingJob;
	private boolean destroyed;

    public TiledImageRenderer(GalleryApp app) {
        uploadTask = new UploadTask(this);
        taskPool = app.getTaskPool();
        // The data job starts at construction; recycle cancels it and resume submits a new one.
        loadingJob = taskPool.submit(new TileDataListener(this));
    }

    private synchronized StackNode obtainTile(
            int x, int y, int level) {
        StackNode tile = recyclePool.pop();
        if (tile != null) {
            tile.state = 1;
            tile.init(x, y, level);
        } else {
            tile = new StackNode(this, x, y, level);
        }
        return tile;
    }

    private void setScreenNail(Bitmap bitmap) {
        if (bitmap == null) {
            if (screenNail != null) {
                screenNail.release();
            }
            screenNail = null;
        } else if (screenNail == null) {
            screenNail = new BitmapTexture(bitmap);
        } else if (screenNail.getBitmap() != bitmap) {
            screenNail.release();
            screenNail = new BitmapTexture(bitmap);
        }
    }

    private void computeVisibleRect(Rect region,
    		int centerX, int centerY, int level, float scale, int rotation) {
    	// The view is rotated by -rotation and its bounding box taken, so a 400x300 view at 90
    	// degrees covers 300x400. Half that box over scale is laid around the centre in image
    	// pixels, left and top snap down to a tile boundary, and right and bottom are clipped to
    	// the image; e.g. centerX 1000, width 400, scale 0.5, level 0: left 600 snaps to 508,
    	// right 1400.
    	rotation = -rotation;
    	double theta = Math.toRadians(rotation);
    	double cos = Math.cos(theta);
    	double sin = Math.sin(theta);
    	double width = getWidth();
    	double height = getHeight();
    	// Calculate the bounding box of the rotated canvas
    	int w = (int) Math.ceil(Math.max(Math.abs(width * cos - height * sin),
    			Math.abs(width * cos + height * sin)));
    	int h = (int) Math.ceil(Math.max(Math.abs(width * sin + height * cos),
    			Math.abs(width * sin - height * cos)));
    	int left = (int) Math.floor(centerX - w / (2.0f * scale));
    	int top = (int) Math.floor(centerY - h / (2.0f * scale));
    	int right = (int) Math.ceil(left + w / scale);
    	int bottom = (int) Math.ceil(top + h / scale);
    	int size = 254 << level;
    	left = Math.max(0, left / size * size);
    	top = Math.max(0, top / size * size);
    	right = Math.min(imageWidth, right);
    	bottom = Math.min(imageHeight, bottom);
    	region.set(left, top, right, bottom);
    }

    private void computeRegion(Rect region,
    		int centerX, int centerY, int level, int rotation) {
    		// Uses half the level's natural scale, so the region spans twice the view in each
    		// axis: at level 0 a 400-pixel-wide view covers 800 image pixels.
    		computeVisibleRect(region,
    				centerX, centerY, level, 1.0f / (1 << (level + 1)), rotation);
    }

    static boolean drawFallbackTile(StackNode topTile,
            GLCanvas canvas, RectF source, RectF target) {
        // Climbs to the nearest ready ancestor and maps source into that parent's quadrant,
        // halving coordinates after adding 254 when the tile is not the left (or top) child; e.g.
        // 0..254 in a right child becomes 127..254.
        while (!topTile.isReady(canvas)) {
            StackNode parent = topTile.parent();
            if (parent == null) {
                return false;
            }
            if (topTile.tileX == parent.tileX) {
                source.left /= 2;
                source.right /= 2;
            } else {
                source.left = (source.left + 254)/ 2;
                source.right = (source.right + 254)/ 2;
            }
            if (topTile.tileY == parent.tileY) {
                source.top /= 2;
                source.bottom /= 2;
            } else {
                source.top = (source.top + 254)/ 2;
                source.bottom = (source.bottom + 254)/ 2;
            }
            topTile = parent;
        }
        source.offset(1, 1);
        canvas.drawTexture(topTile, source, target);
        return true;
    }

    private void updateTiles(int centerX, int centerY,
    		float scale, int rotation) {
        int width = getWidth();
        int height = getHeight();

    	    int levelCount = maxLevel;
    	    currentLevel = MathUtils.clamp(
    	    		MathUtils.log2(1 / scale), 0, levelCount);
    	    int level = currentLevel;

    	    // Prefer the next finer level when the scale is above 0.75 of this level's.
    	    int unroundedLevel;
    	    if (level != levelCount) {
    	        Rect range = visibleRect;
    	        computeVisibleRect(range,
                        centerX, centerY, level, scale, rotation);
    	        // Places visibleRect's corner on screen: width 400, left 508, centerX 1000 and
    	        // scale 0.5 give 200 - 246 = -46.
    	        offsetX = Math.round(width / 2.0f + (range.left - centerX) * scale);
    	        offsetY = Math.round(height / 2.0f + (range.top - centerY) * scale);
    	        unroundedLevel = level;
    	        // E.g. with maxLevel 4, currentLevel 2 and scale 0.22, the product is 0.88, so
    	        // unroundedLevel becomes 1 and levels 1 and 2 become active.
    	        if ((1 << level) * scale > 0.75f) unroundedLevel--;
    	    } else {
    	    	    // At maxLevel the preview is drawn whole, its origin placed from the view
    	    	    // centre, and the two levels below maxLevel stay active.
    	    	    unroundedLevel = level - 2;
    	    	    offsetX = Math.round(width / 2.0f - centerX * scale);
    	    	    offsetY = Math.round(height / 2.0f - centerY * scale);
    	    }
    	    // At most two consecutive levels stay active and maxLevel itself never does; with
    	    // maxLevel 1 only level 0 is active, and with 0 none is.
    	    int startLevel = Math.max(0, Math.min(unroundedLevel, levelCount - 2));
    	    int endLevel = Math.min(startLevel + 2, levelCount);
        Rect[] ranges = tileRects;

        for (int i = startLevel; i < endLevel; i++) {
        		computeRegion(ranges[i - startLevel],
        				centerX, centerY, i, rotation);
        }

        // Rotations that are not multiples of 90 stop here and leave the existing tiles as they
        // are.
        if ((rotation % 90) != 0) {
        	    return;
        }

        // Emptying the queues and clearing updatePending lets the next render queue missing tiles
        // again.
        synchronized (this) {
	        activeQueue.clear();
	        uploadQueue.clear();
	        updatePending = false;
        }

        // remove the tile not in active levels
        Iterator iter = this.tileMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            StackNode tile = (StackNode) entry.getValue();
            int lv = tile.level;
            if (!(lv >= startLevel && lv < endLevel)
                    || !ranges[lv - startLevel].contains(
                            tile.tileX, tile.tileY)) {
                iter.remove();
                releaseTile(tile);
            }
        }

    	    // check tiles
    	    for (int i = startLevel; i < endLevel; ++i) {
    	        int size = 254 << i;
    	        Rect range = ranges[i - startLevel];
    	        int bottom = range.bottom;
    	        for (int j = range.top; j < bottom; j += size) {
    	            int right = range.right;
    	            for (int k = range.left; k < right; k += size) {
    	                ensureTile(k, j, i);
    	            }
    	        }
    	    }
    	    invalidate();
    }

    private synchronized void ensureTile(int x, int y, int level) {
        // A tile left in state 2 is in no queue once updateTiles has cleared activeQueue, so it
        // goes back to 1 for markUploadable to queue it again.
        Long key = tileKey(x, y, level);
        StackNode tile = (StackNode) tileMap.get(key);
        if (tile != null) {
            if (tile.state == 2) {
                tile.state = 1;
            }
        } else {
            tile = obtainTile(x, y, level);
            tileMap.put(key, tile);
        }
    }

    final StackNode getTile(int x, int y, int level) {
        return (StackNode) tileMap.get(tileKey(x, y, level));
    }

    private void requestMissing(GLCanvas canvas) {
    		updatePending = true;
    	    Iterator<StackNode> iter = tileMap.values().iterator();
	    while (iter.hasNext()) {
	    	    StackNode tile = iter.next();
	    	    if (!tile.isReady(canvas)) {
	    	    	    markUploadable(tile);
	    	    }
	    }
    }

    private static Long tileKey(int x, int y, int level) {
        // Packs x << 32 | y << 16 | level; e.g. (254, 508, 1) gives 254·2^32 + 508·2^16 + 1.
        return ((long) x << 16 | y) << 16 | level;
    }

    public void refresh() {
    		clearTiles();
    		if (tileSource == null) {
    			setScreenNail(null);
    			imageWidth = 0;
    			imageHeight = 0;
    			maxLevel = 0;
    		} else {
    			setScreenNail(tileSource.getPreviewBitmap());
    			imageWidth = tileSource.getWidth();
    			imageHeight = tileSource.getHeight();
    			maxLevel = tileSource.getMaxLevel();
    		}
        updateTiles(centerX, centerY, scale, rotation);
        invalidate();
    }

    public void setTileSource(TileSource source) {
    		tileSource = source;
    		refresh();
    }

    void requestUpload(StackNode tile) {
        synchronized (this) {
            uploadQueue.push(tile);
        }
        // The flag makes repeated requests add uploadTask only once until the flag is cleared
        // again.
        if (uploadTask.queued.compareAndSet(false, true)) {
        		getTaskQueue().addTask(uploadTask);
        }
    }

    @Override
    protected void render(GLCanvas canvas) {
        drawBudget = 1;
        incomplete = true;

        int level = currentLevel;
        int rotation = this.rotation;
        if (rotation != 0) {
	        	// Rotation is applied about the view centre and undone in finally, even if drawing
	        	// throws.
	        	canvas.save(4);
	        	int cx = getWidth() / 2;
	        	int cy = getHeight() / 2;
	        	canvas.translate(cx, cy, 0);
	        	canvas.rotate(rotation, 0, 0, 1);
	        	canvas.translate(-cx, -cy, 0);
        }
	    	try {
	        if (level != maxLevel) {
	            // Tiles are laid out from visibleRect's corner, each length screen pixels wide:
	            // level 1 at scale 0.4 gives 508 * 0.4 = 203.2.
	            int size = (254 << level);
	            float length = size * scale;
	            Rect range = visibleRect;
	            int rowStart = range.top;
	            int rowEnd = range.bottom;
	            for (int j = 0; rowStart < rowEnd; ++j) {
	            	    float y = offsetY + j * length;
	            	    int colStart = range.left;
	                int colEnd = range.right;
	            	    for (int k = 0; colStart < colEnd; ++k) {
	            	    	    drawTile(canvas, colStart, rowStart, level,
	            	    			offsetX + k * length, y, length);
	            	    	    colStart += size;
	        	        }
	                rowStart += size;
	            }
	        } else if (screenNail != null) {
	            screenNail.draw(canvas, offsetX, offsetY,
	            	    Math.round(imageWidth * scale),
	            	    Math.round(imageHeight * scale));
	        }
	    	} finally {
	    		if (rotation != 0) canvas.restore();
	    	}

        // If incomplete is still set, requestMissing runs once per tile update; otherwise another
        // frame is requested.
        if (incomplete) {
	    	if (!updatePending) requestMissing(canvas);
        } else {
        	 invalidate();
        }
    }

    public void drawTile(GLCanvas canvas,
            int tx, int ty, int level, float x, float y, float length) {

        RectF source = sourceRect;
        RectF target = targetRect;
        target.set(x, y, x + length, y + length);
        // Source starts as the whole 254-pixel tile; drawFallbackTile narrows it when an ancestor
        // is drawn instead.
        source.set(0, 0, 254, 254);

        StackNode tile = getTile(tx, ty, level);
        if (tile != null) {
        	if (!tile.isReady(canvas)) {
        		// A decoded tile is drawn only within the frame's budget; a tile that is neither
        		// decoded nor failed is queued for decoding.
        		if (tile.state == 8) {
                    if (drawBudget > 0) {
                    	    drawBudget--;
                    	    tile.draw(canvas);
                	} else {
                		incomplete = false;
                	}
        		} else if (tile.state != 16) {
        			incomplete = false;
        			markUploadable(tile);
        		}
        	}

        	// draw the tile, if it (or one of its ancestors) is available.
    	    if (drawFallbackTile(tile, canvas, source, target)) {
    	    	    return;
    	    }
        }

        // Without a drawable tile, the matching area of the preview is used, scaled from image
        // pixels to preview pixels: for an image 4000 wide, a preview 1000 wide and a tile at 508
        // of level 1, the source is 127..254.
        if (screenNail != null) {
            Texture wholeImage = screenNail;
            int size = 254 << level;
            float scaleX = (float) wholeImage.getWidth() / imageWidth;
            float scaleY = (float) wholeImage.getHeight() / imageHeight;
            source.set(tx * scaleX, ty * scaleY,
                    (tx + size) * scaleX, (ty + size) * scaleY);
            canvas.drawTexture(wholeImage, source, target);
        }
    }

    @Override
    protected void onLayout(
            boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(!changed) return;
        updateTiles(centerX, centerY, scale, rotation);
    }

    public boolean setPosition(int centerX, int centerY,
    		float scale, int rotation) {
    		// A call that changes nothing returns false.
    		if (this.centerX == centerX
    				&& this.centerY == centerY
    				&& this.scale == scale
    				&& this.rotation == rotation) return false;
        this.centerX = centerX;
        this.centerY = centerY;
        this.scale = scale;
        this.rotation = rotation;
        updateTiles(centerX, centerY, scale, rotation);
        invalidate();
        return true;
    }

    /**
     * Releases through releaseTile, so a tile being decoded is recycled by decodeTile instead.
     */
    protected synchronized void clearTiles() {
        activeQueue.clear();
        uploadQueue.clear();
        Iterator<StackNode> iter = tileMap.values().iterator();
        while (iter.hasNext()) {
        	    releaseTile(iter.next());
        }
        tileMap.clear();
    }

    synchronized void markUploadable(StackNode tile) {
        // Only queued tiles move to waiting; when the push returns true, threads waiting on this
        // object are woken.
        if (tile.state == 1) {
            tile.state = 2;
            if (activeQueue.push(tile)) notifyAll();
        }
    }

    public void recycle() {
    	    // Cancels the data job and releases every tile's content and pooled node; tileSource
    	    // and the position are kept, so resume can rebuild.
    	    destroyed = true;
        if (loadingJob != null) {
        	    loadingJob.cancel();
        	    loadingJob.get();
        	    loadingJob = null;
        }

        Iterator<StackNode> iter = tileMap.values().iterator();
        while (iter.hasNext()) {
        	    iter.next().release();
        }
        visibleRect.set(0, 0, 0, 0);
        tileMap.clear();

        synchronized (this) {
            uploadQueue.clear();
            activeQueue.clear();
            StackNode tile = recyclePool.pop();
            while (tile != null) {
            		tile.release();
            		tile = recyclePool.pop();
            }
        }
        setScreenNail(null);
    }

    boolean decodeTile(StackNode tile) {
        synchronized (this) {
        	    // Only a waiting tile starts decoding; its state moves to 4 under the lock, and
        	    // the decode runs outside it.
        	    if (tile.state != 2) {
        	    	    return false;
        	    }
        	    tile.state = 4;
	    }
        boolean decodeComplete = tile.decode();

        synchronized (this) {
        	    // A tile released during decoding is recycled here and reported as not decoded.
        	    if (tile.state == 32) {
        	    	    tile.state = 64;
        	    	    tile.content = null;
        	    	    recyclePool.push(tile);
        	    	    return false;
        	    }
        	    tile.state = (decodeComplete)
        	    		? 8
        	    		: 16;
        }
        return decodeComplete;
    }

    public void resume() {
    	    if (loadingJob == null) {
    	    		loadingJob = taskPool.submit(new TileDataListener(this));
    	    }
        // After recycle, the tiles and preview are rebuilt from the current position and source.
        if (destroyed) {
        	    updateTiles(centerX, centerY, scale, rotation);
        	    destroyed = false;
        	    setScreenNail((tileSource != null)
        	    			? tileSource.getPreviewBitmap() : null);
        }
    }

    synchronized void releaseTile(StackNode tile) {
        if (tile.state == 4) {
            // The tile is being decoded; it is recycled once decoding ends.
            tile.state = 32;
        } else {
            // We can immediately recycle the tile
        	tile.state = 64;
        	tile.content = null;
	    	recyclePool.push(tile);
        }
    }
}
