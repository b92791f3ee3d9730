/*
 * Toolbar button item whose action opens the effects bar menu and whose disabled state uses the
 * confirm-change-disabled drawable.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqgallery.R;
import com.tencent.support.widget.ImageButtonItem;

class ConfirmAction extends ImageButtonItem
{
  final PhotoEditor editor;

  ConfirmAction(PhotoEditor paramPhotoEditor, int paramInt1, boolean paramBoolean, int paramInt2)
  {
    // The three constructor values are passed unchanged to ImageButtonItem.
    super(paramInt1, paramBoolean, paramInt2);
    this.editor = paramPhotoEditor;
  }

  @Override
  public int getDisableDrawable()
  {
    return R.drawable.confirm_change_disable;
  }

  @Override
  public void performAction(View paramView)
  {
    this.editor.effectsBar.showMenu();
  }
}
