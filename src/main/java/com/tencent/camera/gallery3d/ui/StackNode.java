package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;

/**
 * One tile of a TiledImageRenderer: decode() reads content from the tile source on a decoding
 * thread, and the tile is ready to draw once it has been uploaded, that is its content made its
 * texture's bitmap on the drawing thread. state is one of TiledImageRenderer's tile states; next
 * links the tile in a NodeStack.
 */
class StackNode extends Texture {
    final TiledImageRenderer owner;
    int tileX;
    int tileY;
    int level;
    int state = 1;
    Bitmap content;
    StackNode next;
    private Bitmap uploaded;

    StackNode(TiledImageRenderer owner, int x, int y, int level) {
        this.owner = owner;
        init(x, y, level);
    }

    void init(int x, int y, int level) {
        tileX = x;
        tileY = y;
        this.level = level;
        uploaded = null;
        super.release();
    }

    /**
     * True when the content was read.
     */
    boolean decode() {
        content = owner.tileSource.getTile(level, tileX, tileY, 254);
        return content != null;
    }

    /**
     * Uploads the decoded content so that the tile draws it.
     */
    void draw(GLCanvas canvas) {
        upload();
    }

    void upload() {
        if (content != null) {
            uploaded = content;
            content = null;
            super.release();
        }
    }

    boolean isReady(GLCanvas canvas) {
        return uploaded != null;
    }

    @Override
    protected Bitmap onGetBitmap() {
        return uploaded;
    }

    /**
     * The tile of the next coarser level that covers this one; null when the renderer keeps none.
     */
    StackNode parent() {
        int size = 254 << (level + 1);
        return owner.getTile(tileX / size * size, tileY / size * size, level + 1);
    }

    @Override
    public void release() {
        uploaded = null;
        content = null;
        super.release();
    }
}
