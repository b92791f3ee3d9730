/*
 * Menu of seven editing categories, each tied by bindItems to a panel layout and the given
 * listener. A selection flag marks that a choice is in progress. While it is set,
 * onInterceptTouchEvent takes every touch, and reinflate reports it so the bar skips menu
 * transitions. disableOthers disables every item except one and sets the flag; enableAll
 * re-enables all items and clears it.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.tencent.camera.PhotoEditor.ui.RestorableView;
import com.tencent.qqgallery.R;

public class EffectsMenu extends RestorableView
{
  boolean inSelection = false;
  Object lock = new Object();

  public EffectsMenu(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  /**
   * Registers a click listener for the item id that carries the panel layout to open and the
   * listener to notify.
   */
  private void addMenuItem(OnOptionChangeListener paramOnOptionChangeListener, int paramInt1, int paramInt2)
  {
    MenuItemClickListener localListener = new MenuItemClickListener(this, paramInt1, paramOnOptionChangeListener, paramInt2);
    setOnClickAction(paramInt1, localListener);
  }

  @Override
  protected int getLayoutId()
  {
    // Layout resource supplied to RestorableView for this menu.
    return R.layout.photoeditor_effects_menu;
  }

  /**
   * paramInt is the item to keep enabled; 0 matches no item, so all seven are disabled. Items are
   * only ever disabled here, and enableAll is the way back.
   */
  public void disableOthers(int paramInt)
  {
    synchronized (this.lock)
    {
      this.inSelection = true;
    }
    if (paramInt != R.id.photoedit_type_filter)
      ((LinearLayout)findViewById(R.id.photoedit_type_filter)).setEnabled(false);
    if (paramInt != R.id.photoedit_type_clipping)
      ((LinearLayout)findViewById(R.id.photoedit_type_clipping)).setEnabled(false);
    if (paramInt != R.id.photoedit_type_rotation)
      ((LinearLayout)findViewById(R.id.photoedit_type_rotation)).setEnabled(false);
    if (paramInt != R.id.photoedit_type_depthfield)
      ((LinearLayout)findViewById(R.id.photoedit_type_depthfield)).setEnabled(false);
    if (paramInt != R.id.photoedit_type_photoframe)
      ((LinearLayout)findViewById(R.id.photoedit_type_photoframe)).setEnabled(false);
    if (paramInt != R.id.photoedit_type_auto)
      ((LinearLayout)findViewById(R.id.photoedit_type_auto)).setEnabled(false);
    if (paramInt != R.id.photoedit_type_facebeauty)
      ((LinearLayout)findViewById(R.id.photoedit_type_facebeauty)).setEnabled(false);
  }

  public void bindItems(OnOptionChangeListener paramOnOptionChangeListener)
  {
	  addMenuItem(paramOnOptionChangeListener, R.id.photoedit_type_filter, R.layout.photosave_filter_bar_list);
	    addMenuItem(paramOnOptionChangeListener, R.id.photoedit_type_clipping, R.layout.photoeditor_effects_crop);
	    addMenuItem(paramOnOptionChangeListener, R.id.photoedit_type_rotation, R.layout.photoeditor_effects_flip);
	    addMenuItem(paramOnOptionChangeListener, R.id.photoedit_type_depthfield, R.layout.photoeditor_effects_tilt);
	    addMenuItem(paramOnOptionChangeListener, R.id.photoedit_type_photoframe, R.layout.photoeditor_effects_mergeframe);
	    addMenuItem(paramOnOptionChangeListener, R.id.photoedit_type_auto, R.layout.photoeditor_effects_auto);
	    addMenuItem(paramOnOptionChangeListener, R.id.photoedit_type_facebeauty, R.layout.photoeditor_effects_facebeauty);
	    // Finishes binding with every item enabled and the selection flag cleared.
	    enableAll();
    }

  public boolean reinflate()
  {
    return this.inSelection;
  }

  public void enableAll()
  {
    this.inSelection = false;
    findViewById(R.id.photoedit_type_filter).setEnabled(true);
    findViewById(R.id.photoedit_type_clipping).setEnabled(true);
    findViewById(R.id.photoedit_type_rotation).setEnabled(true);
    findViewById(R.id.photoedit_type_depthfield).setEnabled(true);
    findViewById(R.id.photoedit_type_photoframe).setEnabled(true);
    findViewById(R.id.photoedit_type_auto).setEnabled(true);
    findViewById(R.id.photoedit_type_facebeauty).setEnabled(true);
  }

  /**
   * Returning true takes the gesture from the children, so no item receives a tap while a
   * selection is in progress.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    if (this.inSelection)
      return true;
    return super.onInterceptTouchEvent(paramMotionEvent);
  }

  /**
   * Pressing sets the flag and disables all items through disableOthers(0); releasing clears it
   * and re-enables them through enableAll.
   */
  @Override
  public void setPressed(boolean paramBoolean)
  {
    synchronized (this.lock)
    {
      this.inSelection = paramBoolean;
    }
    this.inSelection = paramBoolean;
    if (!paramBoolean)
      enableAll();
    else
      disableOthers(0);
  }
}
