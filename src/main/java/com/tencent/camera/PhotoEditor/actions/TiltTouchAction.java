/*
 * Connects a tilt blur view to stored tilt parameters. apply builds the view, gives it tiltState,
 * the blur mode and the touch listener, and points the filter helper at the same params.
 * syncTiltState pulls the view's current params back into tiltState. onFinish detaches the
 * listener and unfreezes the params.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.a.TiltTouchFilter;
import com.garbelix.util.TiltParams;

public class TiltTouchAction extends EffectAction {
  /**
   * Sent to the view as its blur mode: 1 ellipse, 2 band, 3 round. Subclasses override it in their
   * constructors.
   */
  public int blurType = 3;

  private TiltTouchView tiltView;

  private int offsetX = 0;
  private int offsetY = 0;

  private TiltCallback touchListener = new TiltTouchListener(
      this);
  TiltParams tiltState;

  private boolean enabledFlag = true;

  TiltTouchFilter tiltHelper = new TiltTouchFilter();

  public TiltTouchAction(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  final void syncTiltState() {
    tiltState = tiltView.getTiltParams();
  }

  @Override
  public void apply() {
    busy = false;
    tiltView = effectType.createTiltTouchView();
    // A null tiltState is ignored by the view, which then keeps its default geometry.
    tiltView.setTiltParams(tiltState);
    tiltView.setBlurMode(blurType);
    tiltView.setTouchListener(touchListener);
    tiltView.invalidate();
    tiltHelper.setTarget(tiltState);
    applied = true;
  }

  @Override
  public void onFinish() {
    if (tiltView != null) {
      tiltView.setTouchListener(null);
      if (tiltState != null) {
        tiltState.frozen = false;
      }
    }
  }

}
