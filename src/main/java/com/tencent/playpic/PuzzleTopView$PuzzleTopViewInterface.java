package com.tencent.playpic;

import android.graphics.Rect;

/**
 * Cell indices are 1-based, from 1 to getCellCount. A drag index outside that range means no swap.
 */
public abstract interface PuzzleTopView$PuzzleTopViewInterface
{
  public abstract Rect getCellRect(int index);

  public abstract PuzzleCellView getCellView(int index);

  public abstract PuzzleCellLayout getCellLayout(int index);

  public abstract int getCellCount();

  public abstract int getDragIndex();

  public abstract void swapCells(int fromIndex, int toIndex);

  public abstract void refreshLayout();
}
