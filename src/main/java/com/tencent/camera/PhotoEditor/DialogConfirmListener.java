/*
 * Dialog button listener that cancels the whole edit, whichever dialog and button triggered it.
 */
package com.tencent.camera.PhotoEditor;

import android.content.DialogInterface;

class DialogConfirmListener
  implements DialogInterface.OnClickListener
{
  final PhotoEditor editor;

  DialogConfirmListener(PhotoEditor paramPhotoEditor)
  {
    this.editor = paramPhotoEditor;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.editor.cancelEdit();
  }
}
