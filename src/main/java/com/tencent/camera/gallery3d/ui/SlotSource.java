package com.tencent.camera.gallery3d.ui;

/**
 * Told by an ItemSource when its count changes or the entries at an index are loaded anew.
 */
public interface SlotSource {
    void onSizeChanged(int size);

    void onContentChanged(int index);
}
