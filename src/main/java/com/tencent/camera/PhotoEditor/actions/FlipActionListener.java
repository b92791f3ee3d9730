package com.tencent.camera.PhotoEditor.actions;

/**
 * A drag on the flip view turns the shown image about its axes; at the drag's end it settles on a
 * whole flip.
 */
class FlipActionListener implements FlipCallback {
    final FlipAction action;

    FlipActionListener(FlipAction action) {
        this.action = action;
    }

    @Override
    public void onOffsetChanged(float x, float y, boolean fromUser) {
        action.rotationX = x;
        action.rotationY = y;
        action.getPhotoView().setOffset(x, y);
    }

    @Override
    public void onTouchStart() {
        action.pendingAction = null;
    }

    @Override
    public void onTouchEnd() {
        action.snapToRightAngle();
        action.flipView.setOffset(action.rotationX, action.rotationY);
    }
}
