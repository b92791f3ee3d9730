package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.job.Cancelable;
import com.tencent.camera.gallery3d.job.JobContext;
import com.tencent.camera.gallery3d.util.Job;

/**
 * The decoding job of a TiledImageRenderer: it waits for tiles that want their content, decodes
 * them one by one and hands each decoded tile to the upload queue, until the job is cancelled.
 */
class TileDataListener implements Job {
    final TiledImageRenderer owner;

    TileDataListener(TiledImageRenderer owner) {
        this.owner = owner;
    }

    @Override
    public Object run(JobContext jc) {
        jc.setCancelListener(new Cancelable() {
            @Override
            public void cancel() {
                synchronized (owner) {
                    owner.notifyAll();
                }
            }
        });
        while (!jc.isCancelled()) {
            StackNode tile;
            synchronized (owner) {
                tile = owner.activeQueue.pop();
                if (tile == null) {
                    if (jc.isCancelled()) {
                        break;
                    }
                    try {
                        owner.wait();
                    } catch (InterruptedException e) {
                        return null;
                    }
                    continue;
                }
            }
            if (owner.decodeTile(tile)) {
                owner.requestUpload(tile);
            }
        }
        return null;
    }
}
