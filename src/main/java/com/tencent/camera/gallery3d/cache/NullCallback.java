/*
 * A load future that is already finished: it never reports loading, always reports ready with
 * progress 0, and ignores cancel and pause.
 */
package com.tencent.camera.gallery3d.cache;

import com.tencent.camera.gallery3d.util.LoadFuture;

final class NullCallback implements LoadFuture {
    NullCallback() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Integer getProgress() {
        return 0;
    }

    @Override
    public void pause() {

    }
}
