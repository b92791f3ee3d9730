package com.tencent.camera.PhotoEditor;

/**
 * The editor as EditHistory's listener: the before/after compare button's pressed state.
 */
public interface Filter {
    void pressCompare();

    void releaseCompare();
}
