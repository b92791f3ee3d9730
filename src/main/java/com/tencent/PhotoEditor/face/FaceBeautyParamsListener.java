package com.tencent.PhotoEditor.face;

/**
 * Told the face beauty settings each time the user changes or applies them.
 */
public interface FaceBeautyParamsListener {
    void onParamsChanged(FaceBeautyParams params);
}
