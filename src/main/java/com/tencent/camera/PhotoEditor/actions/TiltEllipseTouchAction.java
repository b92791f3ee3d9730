/*
 * A tilt-touch action preset to blur type 1, which the view draws as a vertically stretched radial
 * gradient.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qqgallery.R;

public class TiltEllipseTouchAction extends TiltTouchAction {

  public TiltEllipseTouchAction(Context context, AttributeSet attrs) {
    super(context, attrs);
    blurType = 1;
    name = getResources().getString(R.string.action_blur_eclipse);
  }
}
