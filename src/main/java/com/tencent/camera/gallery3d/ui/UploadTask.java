package com.tencent.camera.gallery3d.ui;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Uploads the tiles decoded for a TiledImageRenderer before the next frame and asks for that
 * frame; queued is set while the task waits in the root's task queue.
 */
class UploadTask implements Runnable {
    final TiledImageRenderer owner;
    final AtomicBoolean queued = new AtomicBoolean(false);

    UploadTask(TiledImageRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        queued.set(false);
        while (true) {
            StackNode tile;
            synchronized (owner) {
                tile = owner.uploadQueue.pop();
            }
            if (tile == null) {
                break;
            }
            if (tile.state == 8) {
                tile.upload();
            }
        }
        owner.invalidate();
    }
}
