/*
 * A tilt-touch action preset to blur type 2, which the view draws as a clear parallel band.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qqgallery.R;

public class TiltParallelTouchAction extends TiltTouchAction {

  public TiltParallelTouchAction(Context context, AttributeSet attrs) {
    super(context, attrs);
    blurType = 2;
    name = getResources().getString(R.string.action_blur_paralle);
  }

}
