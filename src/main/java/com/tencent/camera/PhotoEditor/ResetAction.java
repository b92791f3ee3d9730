/*
 * Toolbar button item whose action runs the effects bar's back handling; its constructor values go
 * unchanged to ImageButtonItem.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.support.widget.ImageButtonItem;

class ResetAction extends ImageButtonItem
{
  final PhotoEditor editor;

  ResetAction(PhotoEditor paramPhotoEditor, int paramInt1, boolean paramBoolean, int paramInt2)
  {
    super(paramInt1, paramBoolean, paramInt2);
    this.editor = paramPhotoEditor;
  }

  @Override
  public void performAction(View paramView)
  {
    this.editor.effectsBar.handleBack();
  }
}
