/*
 * A tilt-touch action preset to blur type 3, which the view draws as a round radial gradient.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qqgallery.R;

public class TiltRoundTouchAction extends TiltTouchAction {

  public TiltRoundTouchAction(Context context, AttributeSet attrs) {
    super(context, attrs);
    blurType = 3;
    name = getResources().getString(R.string.action_blur_round);
  }

}
