package com.tencent.camera.gallery3d.app;

import android.content.Intent;

/**
 * The result a page started for a result hands back to the page below it.
 */
public class ResultEntry {
    public int requestCode;
    public int resultCode = android.app.Activity.RESULT_CANCELED;
    public Intent data;
}
