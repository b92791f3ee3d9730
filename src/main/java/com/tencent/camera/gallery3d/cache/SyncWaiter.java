package com.tencent.camera.gallery3d.cache;

/**
 * A wait for a media set's sync. When the sync is done, the set is told, done turns true and
 * threads waiting on the waiter wake.
 */
public class SyncWaiter {
    public final MediaSet2 owner;
    public boolean done;

    public SyncWaiter(MediaSet2 owner) {
        this.owner = owner;
    }

    public synchronized boolean isDone() {
        return done;
    }
}
