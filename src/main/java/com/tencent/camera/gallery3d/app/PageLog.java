/*
 * Writes the pages' warnings to the Android log.
 */
package com.tencent.camera.gallery3d.app;

import android.util.Log;

/**
 * The pages' log.
 */
class PageLog {
    static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
