/*
 * Layout around the photo view that handles compare mode. setComparing adds or removes a compare
 * label placed at the top-right corner of the fitted image rect. Touches switch the label's
 * pressed background and send onPrevious on down and onNext on up or cancel. fitImageRect and
 * onLayout supply the rect and right edge used to place the label.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqgallery.R;

public class PhotoViewWrapper extends RelativeLayout {
	private RectF imageRect = new RectF();
	private boolean comparing = false;
	int outerRight;
	private TextView compareButton;
	private HistoryListener listener;
	
	public PhotoViewWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		compareButton = new TextView(context);
		compareButton.setText(R.string.compare);
		compareButton.setBackgroundResource(R.drawable.compare_normal);
		compareButton.setGravity(Gravity.CENTER);
	}

	private void showCompareButton() {
		// Removing first lets this run again without adding the label twice.
		removeView(compareButton);
	    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE. The margins then put the label at the image's top-right
		// corner; for example, outerRight 1080 and image right 1000 give an 80 px right margin.
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
	    lp.topMargin = (int) imageRect.top;
	    lp.rightMargin = outerRight - (int) imageRect.right;
	    addView(compareButton, lp);
	}

	private void hideCompareButton() {
		removeView(compareButton);
	}

	public void pressCompare() {
		if (comparing)
			compareButton.setBackgroundResource(R.drawable.compare_pressed);
	}

	public void fitImageRect(RectF r) {
		Matrix transform = new Matrix();
		RectF view = new RectF(20.0f, 20.0f, getWidth() - 20, getHeight() - 20);
		// setRectToRect returns false for an empty r, leaving imageRect unchanged. Example: a
		// 100x50 rect in a 1000x600 view fits the 960x560 inset area at scale 9.6, giving 960x480
		// placed from 20,60 to 980,540.
		if (transform.setRectToRect(r, view, Matrix.ScaleToFit.CENTER))
			transform.mapRect(imageRect, r);
	}

	public void setTouchListener(HistoryListener controller) {
		this.listener = controller;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3,
			int arg4) {
		super.onLayout(arg0, arg1, arg2, arg3, arg4);
		// arg3 is this view's right edge from the layout pass.
		outerRight = arg3;
	}

	public void setComparing(boolean comparing) {
		this.comparing = comparing;
		if (comparing) {
			showCompareButton();
		} else {
			hideCompareButton();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			compareButton.setBackgroundResource(R.drawable.compare_pressed);
			if (listener != null)
				listener.onPrevious();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			compareButton.setBackgroundResource(R.drawable.compare_normal);
			if (listener != null)
				listener.onNext();
			break;
		default:
			break;
		}
		// Always consumes the event, so the move and up events after a down keep arriving here.
		return true;
	}
	
	public void releaseCompare() {
		if (comparing)
		compareButton.setBackgroundResource(R.drawable.compare_normal);
	}
}
