package com.tencent.camera.gallery3d.ui;

/**
 * The model of a view that shows one image at a time.
 */
public interface ImageModel {
}
