package com.tencent.camera.gallery3d.cache;

import android.util.Log;

/**
 * Warnings of the album queries.
 */
class Logger {
    private Logger() {
    }

    static void log(String tag, String msg) {
        Log.w(tag, msg);
    }
}
