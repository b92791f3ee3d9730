/*
 * Makes an action-bar item from a caller-supplied layout, which must contain a view with id
 * item_listener.
 */
package com.tencent.support.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqgallery.R;

public class LayoutItem extends BaseActionItem
{
	//align 0-center 1-left 2-right
	public LayoutItem(int resid, int backgroundRes,int align)
	{
		layoutRes = resid;
		mAlign = align;
	}
	
	private int layoutRes;
	
	//inflate a layout view in this function and return it
	@Override
    public View inflate(LayoutInflater inflater,ViewGroup vGroup,View.OnClickListener listener)
	{
		View view = null;
		view = inflater.inflate(layoutRes, vGroup, false);
		setActionView(view);
		view.setTag(this);
		// That view gets this item as its tag and the bar's listener, so a click reaches
		// performAction through the bar's onClick.
		View tmpView = view.findViewById(R.id.item_listener);
        tmpView.setTag(this);
        tmpView.setOnClickListener(listener);
		mListener = listener;
		
		return view;
	}

}
