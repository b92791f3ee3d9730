package com.tencent.camera.gallery3d.ui;

/**
 * The view a ZoomBounceAnimation moves an image in.
 */
public class ImageScene extends GLView {
}
