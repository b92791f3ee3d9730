package com.tencent.camera.PhotoEditor.actions;

import android.graphics.RectF;

/**
 * Told the crop rect (fractions of the image) after each change; fromUser when a drag made it.
 */
interface CropListener {
    void onCropChanged(RectF rect, boolean fromUser);
}
