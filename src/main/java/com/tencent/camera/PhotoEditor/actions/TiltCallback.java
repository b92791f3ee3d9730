package com.tencent.camera.PhotoEditor.actions;

/**
 * Told when a touch on the tilt-shift view has ended with new focus settings.
 */
interface TiltCallback {
    void onTiltChanged();
}
