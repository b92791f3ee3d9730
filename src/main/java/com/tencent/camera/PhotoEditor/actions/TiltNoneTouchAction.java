/*
 * A tilt-touch action preset to blur type 0, for which the view draws neither a gradient nor a
 * guide.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qqgallery.R;

public class TiltNoneTouchAction extends TiltTouchAction {

  public TiltNoneTouchAction(Context context, AttributeSet attrs) {
    super(context, attrs);
    blurType = 0;
    name = getResources().getString(R.string.action_blur_none);
  }

}
