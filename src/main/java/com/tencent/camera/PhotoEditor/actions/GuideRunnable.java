package com.tencent.camera.PhotoEditor.actions;

/**
 * Once the tilt-shift view has its size, the focus is shown (with the guide on first use) and then
 * fades out, and the blur is applied at that first focus.
 */
class GuideRunnable implements Runnable {
    final TiltTouchView view;

    GuideRunnable(TiltTouchView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showTilt = true;
        view.invalidate();
        view.startAnimation(view.showGuide ? view.guideAnimation : view.fadeIn);
        view.handler.sendEmptyMessageDelayed(GuideHandler.HIDE, 1500);
        if (view.tiltCallback != null) {
            view.tiltCallback.onTiltChanged();
        }
    }
}
