/*
 * Mutable integer rectangle held as four edge coordinates.
 */
package com.tencent.camera.gallery3d.ui;

public class IntRect {
	int left;
	int top;
	int right;
	int bottom;
}
