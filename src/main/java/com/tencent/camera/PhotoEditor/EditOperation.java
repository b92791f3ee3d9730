/*
 * Base class for one undoable edit step. Subclasses set its filter, render it from a source buffer
 * into a target, report whether it can apply, and implement revert, which ClearRedoTask calls on
 * the redo entries it discards.
 */
package com.tencent.camera.PhotoEditor;

import com.tencent.camera.PhotoEditor.filters.BaseFilter;

import java.util.ArrayList;
import java.util.List;

public abstract class EditOperation
{
  /**
   * Emptied by clearHistory, which ResetStateTask calls on the top operation.
   */
  protected List entries = new ArrayList();

  public void clearHistory()
  {
    this.entries.clear();
  }

  public abstract void setFilter(BaseFilter paramIImageFilter);

  public abstract void applyTo(ImageBuffer paramImageBuffer1, ImageBuffer paramImageBuffer2);

  public abstract boolean canApply();

  public abstract void revert();
}
