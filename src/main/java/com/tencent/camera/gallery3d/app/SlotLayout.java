package com.tencent.camera.gallery3d.app;

import android.app.Activity;

/**
 * Where a page's grid stands between the gallery's bars, and the slot it keeps in view. update
 * places the slot spec at the grid's top, under the title bar.
 */
public class SlotLayout {
    private final Activity activity;
    private final SlotSpec spec;

    SlotLayout(Activity activity) {
        this.activity = activity;
        spec = new SlotSpec(this, -1, true, false, 0, 0);
    }

    static int getTopOffset(Activity activity) {
        return ScreenUtils.getTopBarHeight(activity);
    }

    static int getBottomOffset(Activity activity) {
        return ScreenUtils.getBottomBarHeight(activity);
    }

    /**
     * The spec the grid is given at its next layout; the slot at index is brought into view.
     */
    SlotSpec focus(int index) {
        spec.index = index;
        spec.enabled = index >= 0;
        return spec;
    }

    void update() {
        spec.top = getTopOffset(activity);
    }
}
