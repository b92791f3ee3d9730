/*
 * A base class for pages kept on a stack by the state manager that the gallery context supplies.
 * It has empty lifecycle, menu and result hooks for subclasses to override. initialize stores the
 * context and the start bundle, and it must run before setRootView, pushState or onBackPressed,
 * because each of those dereferences the context. resumeWithResult first delivers any stored
 * pending result through onActivityResult and only then calls onResume, so a page sees its result
 * before it resumes.
 */
package com.tencent.camera.gallery3d.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.tencent.camera.gallery3d.ui.GLView;

public abstract class ActivityState
{
  /**
   * The bundle the page was started with, stored by initialize and returned by getStateData.
   */
  protected Bundle stateData;
  protected GalleryContext context;
  protected int flags;
  /**
   * Holds a result waiting to be delivered. resumeWithResult consumes it and clears it.
   */
  protected ResultEntry pendingResult;
  /**
   * The entry that setResult writes into. While it is null, setResult has no effect.
   */
  protected ResultEntry result;
  /**
   * Set only by markFinished and read by isFinished. Nothing here resets it to false.
   */
  private boolean finished = false;

  protected ActivityState()
  {
  }

  public Bundle getStateData()
  {
    return this.stateData;
  }

  protected void onSaveState(Bundle paramBundle)
  {
  }

  protected void onCreate(Bundle paramBundle1, Bundle paramBundle2)
  {
  }

  protected void onConfigurationChanged(Configuration paramConfiguration)
  {
  }

  protected void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
  }

  protected boolean onCreateOptionsMenu(Menu paramMenu)
  {
    return true;
  }

  protected boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    return false;
  }

  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
  }

  /**
   * The code and data are written into the result entry only when one is attached. Otherwise the
   * call is dropped silently.
   */
  protected void setResult(int paramInt, Intent paramIntent)
  {
    if (this.result != null)
    {
      this.result.resultCode = paramInt;
      this.result.data = paramIntent;
    }
  }

  void initialize(GalleryContext paramContext, Bundle paramBundle)
  {
    this.context = paramContext;
    this.stateData = paramBundle;
  }

  protected void setRootView(GLView paramGLView)
  {
    this.context.getGLRoot().setContentPane(paramGLView);
  }

  protected void pushState()
  {
    this.context.getStateManager().pushState(this);
  }

  protected void onPause()
  {
  }

  /**
   * The back key finishes the page; a page with a mode to leave first overrides it.
   */
  protected void onBackPressed()
  {
    this.context.getStateManager().finishState(this);
  }

  protected void onResume()
  {
  }

  protected void markFinished()
  {
    this.finished = true;
  }

  boolean isFinished()
  {
    return this.finished;
  }

  void resumeWithResult()
  {
    if ((this.flags & 0x2) != 0)
    {
      WindowManager.LayoutParams localLayoutParams = ((Activity)this.context).getWindow().getAttributes();
      ((Activity)this.context).getWindow().setAttributes(localLayoutParams);
    }
    else
    {
      WindowManager.LayoutParams localLayoutParams = ((Activity)this.context).getWindow().getAttributes();
      ((Activity)this.context).getWindow().setAttributes(localLayoutParams);
    }
    // pendingResult is cleared before the callback, so each stored entry reaches onActivityResult
    // only once.
    ResultEntry localResultEntry = this.pendingResult;
    if (localResultEntry != null)
    {
      this.pendingResult = null;
      onActivityResult(localResultEntry.requestCode, localResultEntry.resultCode, localResultEntry.data);
    }
    onResume();
  }
}
