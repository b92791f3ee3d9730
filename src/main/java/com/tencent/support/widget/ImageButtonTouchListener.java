/*
 * Forwards every touch on an item's root view to its ImageButton and returns the button's result,
 * so the whole cell acts as the button.
 */
package com.tencent.support.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

class ImageButtonTouchListener implements View.OnTouchListener{

	
	final ImageButtonItem item;
	final ImageButton button;
	ImageButtonTouchListener(ImageButtonItem item,ImageButton button){
		this.item = item;
		this.button = button;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return button.onTouchEvent(event);
	}

}
