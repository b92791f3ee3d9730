package com.garbelix.face;

import android.graphics.Rect;

/**
 * A rectangle handed to the native face algorithms, in image pixels.
 */
public class MRect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public MRect(Rect rect) {
        left = rect.left;
        top = rect.top;
        right = rect.right;
        bottom = rect.bottom;
    }
}
