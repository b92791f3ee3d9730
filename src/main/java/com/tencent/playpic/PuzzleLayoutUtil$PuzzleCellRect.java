package com.tencent.playpic;

/**
 * Edges are fractions of the frame side, in the range 0 to 1. A cell a layout does not use is all
 * zeros.
 */
class PuzzleLayoutUtil$PuzzleCellRect
{
  public float bottom;
  public boolean locked;
  public float left;
  final PuzzleLayoutUtil owner;
  public float right;
  public float top;

  public PuzzleLayoutUtil$PuzzleCellRect(PuzzleLayoutUtil util, float left, float top, float right, float bottom)
  {
    this.owner = util;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
}
