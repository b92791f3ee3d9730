package com.tencent.camera.gallery3d.ui;

/**
 * Grid of an album's photos: columns in each orientation, the highest a row may be, and the gap
 * between slots, in pixels.
 */
public class AlbumSpec {
    public int colsLand;
    public int colsPort;
    public int rowsMaxHeightLand;
    public int rowsMaxHeightPort;
    public int slotGap;
}
