package com.tencent.camera.PhotoEditor.actions;

import android.graphics.RectF;

/**
 * The 1:1 crop view moved: the action and its effect take the new rect.
 */
class Crop11Listener implements CropListener {
    final Crop11Action action;

    Crop11Listener(Crop11Action action) {
        this.action = action;
    }

    @Override
    public void onCropChanged(RectF rect, boolean fromUser) {
        action.setCropRect(rect);
        action.cropEffect.setRect(action.getCropRect());
        action.dirty |= fromUser;
    }
}
