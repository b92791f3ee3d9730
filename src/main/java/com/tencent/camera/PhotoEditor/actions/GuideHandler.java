package com.tencent.camera.PhotoEditor.actions;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the tilt-shift focus while a finger is down (message 2) and fades it out after (1).
 */
class GuideHandler extends Handler {
    static final int HIDE = 1;
    static final int SHOW = 2;
    final TiltTouchView view;

    GuideHandler(TiltTouchView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == SHOW) {
            view.showTilt = true;
            view.startAnimation(view.fadeIn);
        } else if (message.what == HIDE) {
            view.startAnimation(view.fadeOut);
        }
        view.invalidate();
    }
}
