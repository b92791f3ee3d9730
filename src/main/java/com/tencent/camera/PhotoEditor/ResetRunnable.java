/*
 * Runnable that shows progress and queues a redo whose completion goes to ResetCallback.
 */
package com.tencent.camera.PhotoEditor;

class ResetRunnable
  implements Runnable
{
  final PhotoEditor editor;

  ResetRunnable(PhotoEditor paramPhotoEditor)
  {
    this.editor = paramPhotoEditor;
  }

  @Override
  public void run()
  {
    this.editor.showProgress();
    this.editor.controller.redo(new ResetCallback(this));
  }
}
