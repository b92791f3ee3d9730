package com.tencent.camera.gallery3d.ui;

/**
 * What a point of a grid falls on: the entry's index (-1 for none), whether it is a day's header,
 * and the index of the day it belongs to (-1 without headers).
 */
public class HitResult {
    public int index = -1;
    public boolean isHeader;
    public int subIndex = -1;
}
