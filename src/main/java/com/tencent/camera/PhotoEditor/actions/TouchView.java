/*
 * A fullscreen tool view that forwards touches to a GestureDetector driven by a LongPressListener,
 * with the detector's own long-press detection turned off.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.camera.PhotoEditor.TouchHandler;

class TouchView extends FullscreenToolView {
  TouchHandler gestureListener;
  PressListener pressListener;
  private final GestureDetector gestureDetector;

  public TouchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // 500 dp in pixels, for example 1000 at density 2, is given to the listener.
    int longPressSlop = (int) (500 * metrics.density);
    gestureDetector = new GestureDetector(context, new LongPressListener(
        this, longPressSlop));
    gestureDetector.setIsLongpressEnabled(false);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // When disabled, the view returns false without feeding the detector; otherwise the detector's
    // result decides whether the event is consumed.
    return isEnabled() && gestureDetector.onTouchEvent(event);
  }
}
