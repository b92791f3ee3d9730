package com.tencent.camera.gallery3d.ui;

/**
 * An album slot's label under its cover, in pixels: the band's height, the title's and the count's
 * font sizes and offsets from the band's top, the left margin and the icon's size.
 */
public class AlbumSetLabelSpec {
    public int labelBackgroundHeight;
    public int titleOffset;
    public int countOffset;
    public int titleFontSize;
    public int countFontSize;
    public int leftMargin;
    public int iconSize;
}
