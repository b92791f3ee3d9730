/*
 * Makes an action-bar item that shows one icon in an ImageButton, picking a centered, left or
 * right layout from the align value. Inflation tags both the root and the button with this item so
 * the bar's click handler can find it, and forwards touches on the root to the button.
 */
package com.tencent.support.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.tencent.qqgallery.R;

public class ImageButtonItem extends BaseActionItem
{
	private int drawableRes;
	private boolean backgroundDrawable;
	private int backgroundRes;
	
	//align 0-center 1-left 2-right
	public ImageButtonItem(int icon,boolean backgroundDrawable,int align)
	{
		this.drawableRes = icon;
		this.backgroundDrawable = backgroundDrawable;
		mAlign = align;
		backgroundRes = 0;
	}
	
	@Override
	public boolean IsBackgroundDrawable()
	{
		return backgroundDrawable;
	}
	
	/**
	 * Updates the icon live once the item is inflated; before that only the stored id changes.
	 */
	public void setDrawableRes(int resid)
	{
		drawableRes = resid;
		if(mViewHolder != null)
		{
			ImageButton ib = (ImageButton)mViewHolder.findViewById(R.id.item_imagebutton);
			ib.setImageResource(drawableRes);
		}
	}
	
	@Override
	public int getDrawable()
	{
		return drawableRes;
	}
	
	//inflate a layout view in this function and return it
	@Override
    public View inflate(LayoutInflater inflater,ViewGroup vGroup,View.OnClickListener listener)
	{
		View view = null;
		if (mAlign == 0) {
			view = inflater.inflate(R.layout.tencent_actionbar_item, vGroup, false);
		} else if (mAlign == 1) {
			view = inflater.inflate(R.layout.tencent_actionbar_item_left, vGroup, false);
		} else if (mAlign == 2) {
			view = inflater.inflate(R.layout.tencent_actionbar_item_right, vGroup, false);
		}
		setActionView(view);
		view.setTag(this);
		ImageButton button = (ImageButton)view.findViewById(R.id.item_imagebutton);
		// In background-drawable mode the button's background is cleared to 0 so only the icon
		// shows; otherwise a nonzero backgroundRes replaces it.
		if(IsBackgroundDrawable())
		{
			button.setBackgroundColor(0);
			button.setImageResource(getDrawable());
			
		}
		else
		{
			if(backgroundRes!=0){
				button.setBackgroundResource(backgroundRes);
			}
			
			button.setImageResource(getDrawable());
		}
		// The base getHeight and getWidth return 0, so minimum sizes apply only when a subclass
		// overrides them.
		if (getHeight() > 0) {

			button.setMinimumHeight(getHeight());
		}
		if (getWidth() > 0) {

			button.setMinimumWidth(getWidth());
		}
		button.setTag(this);
		button.setOnClickListener(listener);
		
		mListener = listener;
		
		// Touches anywhere on the root are forwarded to the button, so the whole cell presses it.
		view.setOnTouchListener(new ImageButtonTouchListener(this,button));
		
		return view;
	}

}
