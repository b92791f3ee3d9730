/*
 * Holds a scroll position, a view scale and a flag word. setScale checks with MathUtils.assertTrue
 * that the scale is not negative, and isLocked tests bit 0 of the flags.
 */
package com.tencent.camera.gallery3d.ui;

import com.gallery.common.util.MathUtils;

public class ScrollState {
    private int flags = 0;

    // the scrolling position
    private int position = 0;

    // the scaling of the whole view
    private float scale = 1f;

    public int getPosition() {
        return position;
    }

    public void setScale(float scale) {
        MathUtils.assertTrue(scale >= 0);
        this.scale = scale;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    
    public float getScale() {
        return scale;
    }
    
    public boolean isLocked() {
        return (flags & 1) != 0;
    }
}
