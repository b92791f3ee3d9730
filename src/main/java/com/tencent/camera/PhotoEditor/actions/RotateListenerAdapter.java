package com.tencent.camera.PhotoEditor.actions;

/**
 * A drag on the rotate view turns the shown image; at the drag's end it settles on a right angle.
 */
class RotateListenerAdapter implements RotateListener {
    final RotateAction action;

    RotateListenerAdapter(RotateAction action) {
        this.action = action;
    }

    @Override
    public void onAngleChanged(float degrees, boolean fromUser) {
        action.angle = degrees;
        action.getPhotoView().setImageRotation(degrees);
    }

    @Override
    public void onStartTrackingTouch() {
        action.pendingTask2 = null;
    }

    @Override
    public void onStopTrackingTouch() {
        action.snapToRightAngle();
        action.rotateView.setAngle(action.angle);
    }
}
