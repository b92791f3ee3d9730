/*
 * Drives a rotation edit. apply creates a fresh filter and rotate view, and resets the angle to
 * zero with a free, unlimited range. onFinish detaches the listener, snaps the angle to the
 * nearest multiple of 90 degrees and applies it through the filter.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.RotateFilter;

public class RotateAction extends EffectAction {

  private RotateFilter rotationModel;
  RotateView rotateView;
  Runnable pendingTask2;
  float angle;

  public RotateAction(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void applyRotation(boolean buffered) {
    rotationModel.setDegrees(angle);
    applyEffect(rotationModel, buffered, true);
  }

  /**
   * Rounds to the nearest quarter turn: 100 gives round(1.11)=1 and so 90; 135 gives round(1.5)=2
   * and so 180.
   */
  final void snapToRightAngle() {
    if (angle % 90 != 0) {
      angle = (Math.round(angle / 90f) * 90);
    }
  }

  @Override
  public void apply() {
    rotationModel = new RotateFilter();
    rotateView = effectType.createRotateView();
    rotateView.setRotateListener(new RotateListenerAdapter(this));
    rotateView.setAngle(0);
    rotateView.setAngleRange(360);
    angle = 0;
    pendingTask2 = null;
  }

  @Override
  public void onFinish() {
    rotateView.setRotateListener(null);
    // Snapping has to come first so that the filter receives the snapped angle.
    snapToRightAngle();
    applyRotation(true);
  }
}
