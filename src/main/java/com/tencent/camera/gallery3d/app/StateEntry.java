/*
 * A record that pairs a page with the bundle it was started with, tagged with the state manager
 * that owns it.
 */
package com.tencent.camera.gallery3d.app;

import android.os.Bundle;

class StateEntry
{
  final StateManager owner;
  public Bundle data;
  public ActivityState page;

  public StateEntry(StateManager paramStateManager, Bundle paramBundle, ActivityState paramActivityState)
  {
    this.owner = paramStateManager;
    this.data = paramBundle;
    this.page = paramActivityState;
  }
}
