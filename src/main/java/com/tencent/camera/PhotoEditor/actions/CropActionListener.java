package com.tencent.camera.PhotoEditor.actions;

import android.graphics.RectF;

/**
 * The free crop view moved: the action and its effect take the new rect.
 */
class CropActionListener implements CropListener {
    final FreeCropAction action;

    CropActionListener(FreeCropAction action) {
        this.action = action;
    }

    @Override
    public void onCropChanged(RectF rect, boolean fromUser) {
        action.setCropRect(rect);
        action.cropFilter.setRect(action.getCropRect());
    }
}
