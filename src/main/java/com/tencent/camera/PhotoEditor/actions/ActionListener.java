package com.tencent.camera.PhotoEditor.actions;

/**
 * Hears a tool button: it was tapped (onSelected), or its effect was handed to the history
 * (onReset).
 */
public interface ActionListener {
    void onReset();

    void onSelected();
}
