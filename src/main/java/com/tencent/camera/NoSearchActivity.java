/*
 * Activity base whose onSearchRequested returns false, so no search starts.
 */
package com.tencent.camera;

import android.app.Activity;

public class NoSearchActivity extends Activity
{
  public boolean onSearchRequested()
  {
    return false;
  }
}
