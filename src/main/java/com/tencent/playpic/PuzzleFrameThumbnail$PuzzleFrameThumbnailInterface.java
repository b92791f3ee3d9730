package com.tencent.playpic;

/**
 * Told when an unselected thumbnail is tapped, with its frame index.
 */
public abstract interface PuzzleFrameThumbnail$PuzzleFrameThumbnailInterface
{
    public abstract void onThumbnailSelected(int frameIndex);
}
