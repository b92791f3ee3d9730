package com.tencent.camera.gallery3d.ui;

/**
 * What one slot of a window over a media set holds; ItemSlot says which set and entry.
 */
public class SlotInfo {
}
