package com.tencent.camera.gallery3d.ui;

/**
 * Grid of albums: columns in each orientation, the highest a row may be, the slot's width over its
 * height, a height added to each row, the gap between slots (pixels), and the flags a sliding
 * window hands its renderer with each slot.
 */
public class AlbumSetSpec {
    public int colsLand;
    public int colsPort;
    public int rowsMaxHeightLand;
    public int rowsMaxHeightPort;
    public int rowsHeightAdjust;
    public int slotGap;
    public float aspectRatio;
    public int flag;
}
