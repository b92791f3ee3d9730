package com.tencent.camera.gallery3d.ui;

/**
 * Shows a LoadingIndicatorView's spinner once its delay has passed.
 */
class ShowLoadingRunnable implements Runnable {
    final LoadingIndicatorView owner;

    ShowLoadingRunnable(LoadingIndicatorView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startLoading();
    }
}
