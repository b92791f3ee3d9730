package com.tencent.camera.gallery3d.app;

/**
 * A page that hosts a slot view.
 */
public interface PageHost {
}
