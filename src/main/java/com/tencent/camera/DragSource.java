/*
 * Lets a TouchInterceptor get a floating drag view, report drops and end drags.
 */
package com.tencent.camera;

import android.view.View;

public interface DragSource {
	int finishDrag();
	View getDragView(View view);
	void onDrop(int from, int to);
}
