package com.tencent.playpic;

import android.graphics.Point;

public class PuzzleCellView$LongClickData
{
    final PuzzleCellView cellView;
    public int cellId;
    public Point point;
    PuzzleCellView$LongClickData(PuzzleCellView cellView, Point point, int cellId)
    {
        this.cellView = cellView;
        // This is the cell's own downPoint, which the next press overwrites.
        this.point = point;
        this.cellId = cellId;
    }
}
