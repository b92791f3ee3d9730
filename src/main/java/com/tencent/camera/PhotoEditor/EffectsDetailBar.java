/*
 * LinearLayout that holds a detail-mode flag; setDetailEnabled stores it, and the filter bar
 * switches it on each time it is built.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EffectsDetailBar extends LinearLayout
{
  private boolean detailEnabled = false;
  private int detailIndex = 0;

  public EffectsDetailBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public void setDetailEnabled(boolean paramBoolean)
  {
    this.detailEnabled = paramBoolean;
  }
}
