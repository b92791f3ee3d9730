/*
 * Told each time a dragged row moves from one position to another.
 */
package com.tencent.camera;

public interface ReorderListener {
	void onReorder(int from, int to);
}
