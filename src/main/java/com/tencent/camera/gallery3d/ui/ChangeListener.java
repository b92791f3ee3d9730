package com.tencent.camera.gallery3d.ui;

/**
 * Set on a DataSource by the view that shows it.
 */
public interface ChangeListener {
}
