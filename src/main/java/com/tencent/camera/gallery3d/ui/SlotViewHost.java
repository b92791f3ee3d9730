package com.tencent.camera.gallery3d.ui;

/**
 * The page whose slot view a FadingTexture is drawn for.
 */
public class SlotViewHost {
}
