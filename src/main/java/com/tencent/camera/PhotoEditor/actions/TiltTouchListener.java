package com.tencent.camera.PhotoEditor.actions;

/**
 * A touch on the tilt-shift view ended: its settings go to the tilt filter, which is applied.
 */
class TiltTouchListener implements TiltCallback {
    final TiltTouchAction action;

    TiltTouchListener(TiltTouchAction action) {
        this.action = action;
    }

    @Override
    public void onTiltChanged() {
        action.syncTiltState();
        action.tiltHelper.setTarget(action.tiltState);
        action.applyEffect(action.tiltHelper, true, true);
    }
}
