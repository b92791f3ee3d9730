/*
 * Consumes every touch that reaches the actions container itself, so touches no item takes stop at
 * the bar.
 */
package com.tencent.support.widget;

import android.view.MotionEvent;
import android.view.View;

class ActionBarTouchListener implements View.OnTouchListener{

	final TencentActionBar actionBar;
	ActionBarTouchListener(TencentActionBar actionBar){
		this.actionBar = actionBar;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
