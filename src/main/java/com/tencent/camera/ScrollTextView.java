/*
 * A TextView that, once scrolled down, paints a background drawable over what it has drawn.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.qqgallery.R;

public class ScrollTextView extends TextView {

  Drawable background;
  
  public ScrollTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    background = context.getResources().getDrawable(R.drawable.filter_textview_bg);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (getScrollY() > 0) {
      // The canvas is already offset by the scroll, so bounds up to height plus scrollY reach the
      // visible bottom; height 200 and scrollY 50 give 0 to 250.
      background.setBounds(0, 0, getWidth(), getHeight() + getScrollY());
      background.draw(canvas);
    }
  }
}
