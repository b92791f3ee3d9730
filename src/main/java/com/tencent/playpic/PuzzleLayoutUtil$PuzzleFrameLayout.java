package com.tencent.playpic;

/**
 * Always holds four cells, in fixed order 1 to 4. initLayouts fills unused slots with zero
 * rectangles, so layouts built there have no null cells.
 */
class PuzzleLayoutUtil$PuzzleFrameLayout
{
  public PuzzleLayoutUtil$PuzzleCellRect firstCell;
  public PuzzleLayoutUtil$PuzzleCellRect fourthCell;
  final PuzzleLayoutUtil owner;
  public PuzzleLayoutUtil$PuzzleCellRect secondCell;
  public PuzzleLayoutUtil$PuzzleCellRect thirdCell;

  public PuzzleLayoutUtil$PuzzleFrameLayout(PuzzleLayoutUtil util, PuzzleLayoutUtil$PuzzleCellRect firstCell, PuzzleLayoutUtil$PuzzleCellRect secondCell, PuzzleLayoutUtil$PuzzleCellRect thirdCell, PuzzleLayoutUtil$PuzzleCellRect fourthCell)
  {
    this.owner = util;
    this.firstCell = firstCell;
    this.secondCell = secondCell;
    this.thirdCell = thirdCell;
    this.fourthCell = fourthCell;
  }
}
