package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;

/**
 * Told by PhotoView's renderer when the shown image takes another size: the rect is the image's
 * bounds in pixels, (0, 0, width, height).
 */
public interface PhotoViewListener {
    void onImageRectChanged(RectF imageRect);
}
