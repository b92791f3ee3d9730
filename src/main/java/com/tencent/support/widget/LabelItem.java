/*
 * Makes a non-interactive text item for the action bar: its root and label take no clicks, and the
 * stored label is shown in the inflated TextView.
 */
package com.tencent.support.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqgallery.R;

public class LabelItem extends BaseActionItem 
{
	
	public LabelItem(String label)
	{
		mString = label;
	}
	
	public void setLabelString(String newLabel)
	{
		mString = newLabel;
		// Changes the shown text only after inflation; before that the new value is picked up when
		// inflate runs.
		if(mViewHolder != null)
		{
			TextView text = (TextView)mViewHolder.findViewById(R.id.actionbar_label);
			text.setText(mString);
		}
	}
	
	@Override
	public String getLabelString()
	{
		return mString;
	}

	@Override
	public View inflate(LayoutInflater inflater, ViewGroup vGroup,
			View.OnClickListener listener) 
	{	
		View view = inflater.inflate(R.layout.tencent_actionbar_label, vGroup,false);
		view.setClickable(false);
		view.setFocusable(false);
		
		setActionView(view);
		TextView text = (TextView)view.findViewById(R.id.actionbar_label);
		text.setText(getLabelString());
		text.setOnClickListener(null);
		
		mListener = listener;
		
		view.setTag(this);
		
		return view;
	}

}
