package com.tencent.camera.gallery3d.ui;

/**
 * Gives the position an item moves from when a grid shows it anew, such as the place it had on
 * the page before; source is where the grid puts it.
 */
public interface ItemLayout {
    Position getTargetPosition(long identity, Position source);
}
