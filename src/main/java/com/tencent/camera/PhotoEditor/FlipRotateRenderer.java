package com.tencent.camera.PhotoEditor;

/**
 * The updater's handle on the flip and rotate preview: the photo view's renderer turns and squeezes
 * the shown image (PhotoView.setImageRotation, setOffset) until an edit replaces it.
 */
class FlipRotateRenderer {
    final PhotoViewUpdater updater;

    FlipRotateRenderer(PhotoViewUpdater updater) {
        this.updater = updater;
    }
}
