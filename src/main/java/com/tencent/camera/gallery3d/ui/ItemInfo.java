package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.util.ListFactory;

/**
 * An item a slot grid draws. render draws it at the origin of its slot and returns bit 1 to be
 * drawn again in a later pass and bit 2 to ask for another frame. Items of TYPE_FIXED keep still
 * while the grid's edge effect moves the others.
 */
public abstract class ItemInfo extends ListFactory {
    public static final int TYPE_FIXED = 1;

    protected int width;
    protected int height;

    /**
     * Tells the item apart across grids, so that a page can move it from where another showed it.
     */
    public long getIdentity() {
        return System.identityHashCode(this);
    }

    public int getType() {
        return 0;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract int render(GLCanvas canvas, int pass);
}
