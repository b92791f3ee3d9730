package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;

import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaItem2;

/**
 * Two things go by this name. A slot grid's entry, made with (item, position, target), holds the
 * item drawn at position and the target it moves to. An item made from a media entry is drawn
 * through drawItem once its picture, which startLoad asks for, comes through applyBitmap; crop is
 * the entry when it is a picture.
 */
public class SlotItem extends ItemInfo {
    public ItemInfo item;
    public Position position;
    public Position target;

    protected final MediaEntry entry;
    protected final MediaItem2 crop;
    /**
     * Set once the picture asked for has come, or its load ended without one.
     */
    boolean loadDone;

    public SlotItem(ItemInfo item, Position position, Position target) {
        this.item = item;
        this.position = position;
        this.target = target;
        entry = null;
        crop = null;
    }

    public SlotItem(MediaEntry entry) {
        this.entry = entry;
        crop = entry instanceof MediaItem2 ? (MediaItem2) entry : null;
    }

    /**
     * The same media entry has the same identity in every grid.
     */
    @Override
    public long getIdentity() {
        return entry == null ? super.getIdentity() : System.identityHashCode(entry.getPath());
    }

    @Override
    public int render(GLCanvas canvas, int pass) {
        return drawItem(canvas, pass);
    }

    public int drawItem(GLCanvas canvas, int pass) {
        return 0;
    }

    public int getRotation() {
        return entry == null ? 0 : entry.getRotation();
    }

    /**
     * Takes the loaded picture; flags are the load's (LoadFuture.getFlags).
     */
    public void applyBitmap(Bitmap bitmap, Object flags) {
        loadDone = true;
        setBitmap(bitmap);
    }

    protected void setBitmap(Bitmap bitmap) {
    }

    public void startLoad() {
    }

    public void cancelLoad() {
    }
}
