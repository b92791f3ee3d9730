package com.tencent.camera.gallery3d.ui;

/**
 * Set on a RenderRoot by the page that shows it.
 */
public interface RootListener {
}
