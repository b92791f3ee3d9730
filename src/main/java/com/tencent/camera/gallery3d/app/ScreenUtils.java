package com.tencent.camera.gallery3d.app;

import android.app.Activity;
import android.view.View;

import com.tencent.qqgallery.R;

/**
 * The heights of the gallery's bars over its drawing root: the title bar at the top and the
 * selection bar at the bottom; 0 for a bar that does not show. They are the bars' measured
 * heights, known when the drawing root is laid out.
 */
public class ScreenUtils {
    public static int getTopBarHeight(Activity activity) {
        return heightOf(activity.findViewById(R.id.gallery_top_bar));
    }

    public static int getBottomBarHeight(Activity activity) {
        return heightOf(activity.findViewById(R.id.bottombar));
    }

    private static int heightOf(View bar) {
        return bar == null || bar.getVisibility() == View.GONE ? 0 : bar.getMeasuredHeight();
    }
}
