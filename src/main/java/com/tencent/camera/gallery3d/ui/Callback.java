/*
 * Single-method callback that hands a string message to its implementer.
 */
package com.tencent.camera.gallery3d.ui;

public interface Callback {
    void onChanged(String message);
}
