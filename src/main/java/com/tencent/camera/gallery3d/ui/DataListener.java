package com.tencent.camera.gallery3d.ui;

/**
 * Set on a details view by the page that shows it.
 */
public interface DataListener {
}
