/*
 * Runnable posted by notifyState that passes the undo and redo flags, captured when it was posted,
 * to the history's state listener.
 */
package com.tencent.camera.PhotoEditor;

class StateNotifier
  implements Runnable
{
  final EditHistory history;
  final boolean hasRedo;
  final boolean hasUndo;

  StateNotifier(EditHistory paramEditHistory, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.history = paramEditHistory;
    this.hasUndo = paramBoolean1;
    this.hasRedo = paramBoolean2;
  }

  @Override
  public void run()
  {
    this.history.stateListener.onStateChanged(this.hasUndo, this.hasRedo);
  }
}
