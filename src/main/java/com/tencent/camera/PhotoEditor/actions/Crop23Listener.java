package com.tencent.camera.PhotoEditor.actions;

import android.graphics.RectF;

/**
 * A fixed-ratio crop view moved: the action and its effect take the new rect.
 */
class Crop23Listener implements CropListener {
    final Crop23Action action;

    Crop23Listener(Crop23Action action) {
        this.action = action;
    }

    @Override
    public void onCropChanged(RectF rect, boolean fromUser) {
        action.setCropRect(rect);
        action.cropEffect.setRect(action.getCropRect());
        action.dirty |= fromUser;
    }
}
