/*
 * Supplies default state and hooks shared by every action-bar item: weight 1, no drawables, zero
 * size and no action. Subclass inflate methods store the item's root view with setActionView and
 * the click listener in mListener, and setEnbale later reuses both to switch the inflated
 * ImageButton between its normal and disabled look.
 */
package com.tencent.support.widget;

import android.view.View;
import android.widget.ImageButton;

import com.tencent.qqgallery.R;

public abstract class BaseActionItem implements ActionItem
{
	private int mWeight = 1;
	protected String mString;
	protected View.OnClickListener mListener;
	protected boolean mEnable = true;
	protected View mViewHolder;
	protected int mAlign = 0;//0-center 1-left 2-right
	
	public boolean IsBackgroundDrawable()
	{
		return false;
	}
	
	public int getDrawable()
	{
		return 0;
	}

	public int getWidth()
	{
		return 0;
	}
	
	public int getHeight()
	{
		return 0;
	}
	
	public int getDisableDrawable()
	{
		return 0;
	}

	/**
	 * 获取当前Item字符串的值
	 * @return 字符串值
	 */
	public String getLabelString()
	{
		return mString;
	}
	
	@Override
	public int getWeight()
	{
		return mWeight;
	}
	
	public void setWeight(int weight)
	{
		mWeight = weight;
	}

	@Override
	public void performAction(View view) 
	{
	    
	}
	
	public void setActionView(View view){
		mViewHolder = view;
	}
	
	public void setEnbale(boolean enable)
	{
		mEnable = enable;
		// Before inflation only the flag changes; the view is touched only once a holder exists.
		if(mViewHolder != null)
		{
			ImageButton ib = (ImageButton)mViewHolder.findViewById(R.id.item_imagebutton);
			if(mEnable)
			{
				if(IsBackgroundDrawable())
				{
					ib.setBackgroundColor(0);
					ib.setImageResource(getDrawable());
				}
				else
				{
					ib.setImageResource(getDrawable());
				}
				// Re-attaches the listener saved by inflate, which the disabled branch removes.
				ib.setOnClickListener(mListener);
				ib.setClickable(true);
				ib.setFocusable(true);
				
			}
			else
			{
				mViewHolder.setClickable(false);
				mViewHolder.setFocusable(false);
				
				if(IsBackgroundDrawable())
				{
					ib.setBackgroundColor(0);
					// A disable drawable of 0 means none, so the transparent image is shown
					// instead.
					if(getDisableDrawable() != 0)
						ib.setImageResource(getDisableDrawable());
					else
						ib.setImageResource(R.drawable.transparent_color);
				}
				else
				{
					if(getDisableDrawable() != 0)
						ib.setImageResource(getDisableDrawable());
					else
						ib.setImageResource(R.drawable.transparent_color);
				}
				
				ib.setOnClickListener(null);
				ib.setClickable(false);
				ib.setFocusable(false);
			}
		}
	}

}
