/*
 * Makes an action-bar item that shows a text Button over a fixed background drawable, picking a
 * centered, left or right layout from the align value. The text comes from a string resource when
 * mStrId is nonzero and from mString otherwise, and the updateString methods switch between the
 * two. resetPadding reapplies padding after each text or background change, and setEnbale swaps
 * background and text color between the enabled and disabled states.
 */
package com.tencent.support.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.qqgallery.R;

public class TextButtonItem extends BaseActionItem 
{
	/**
	 * String resource for the label; 0 means the text in mString is used.
	 */
	private int mStrId;
	
	public TextButtonItem(String title)
	{
		mString = title;
		mAlign = 0;
	}
	
	/*
	 * @align 0-center 1-left 2-right
	 */
	public TextButtonItem(String title, int align)
	{
		mString = title;
		mAlign = align;
	}
	
	public TextButtonItem(int resid, int align)
	{
		mStrId = resid;
		mAlign = align;
	}

    @Override
    public boolean IsBackgroundDrawable() {
        // Always true, so setEnbale clears the background color before each background change.
        return true;
    }

    @Override
    public int getDrawable() {
        return R.drawable.actionbar_text_btn_bg;
    }

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup vGroup, View.OnClickListener listener) {
        View view = null;
		if (mAlign == 0) {
			view = inflater.inflate(R.layout.tencent_actionbar_textbutton, vGroup, false);
		} else if (mAlign == 1) {
			view = inflater.inflate(R.layout.tencent_actionbar_textbutton_left, vGroup, false);
		} else if (mAlign == 2) {
			view = inflater.inflate(R.layout.tencent_actionbar_textbutton_right, vGroup, false);
		}
        setActionView(view);
        Button button = (Button) view.findViewById(R.id.item_imagebutton);
        if (mStrId != 0) {
            button.setText(mStrId);
        } else {
            button.setText(mString);
        }
        if (getHeight() > 0) {
            button.setHeight(getHeight());
        }
        if (getWidth() > 0) {
            button.setWidth(getWidth());
        }
        button.setBackgroundResource(getDrawable());
        button.setTag(this);
        button.setOnClickListener(listener);
        
        // Called after setBackgroundResource, which can replace padding with the drawable's own.
        resetPadding();
        mListener = listener;
        
        // The root view's listener routes clicks around the button to the same item.
        view.setOnClickListener(new TextButtonClickListener(this));
        
        return view;
    }
	
	public void updateString(int resid)
	{
	    mStrId = resid;
	    // Clearing the string leaves mStrId as the only text source.
	    mString = "";
        if(mViewHolder != null)
        {
            Button button = (Button)mViewHolder.findViewById(R.id.item_imagebutton);
            button.setText(mStrId);
            // The new id may start or stop matching the label with narrower padding, so padding is
            // recomputed.
            resetPadding();
        }
	}
	
	public void updateString(String title)
	{
	    // Resetting the id to 0 makes mString the text source and drops any special padding.
	    mStrId = 0;
	    mString = title;
        if(mViewHolder != null)
        {
            Button button = (Button)mViewHolder.findViewById(R.id.item_imagebutton);
            button.setText(mString);
            resetPadding();
        }
	}
	
	public void resetPadding()
	{
		if(mViewHolder != null)
		{
			Button button = (Button)mViewHolder.findViewById(R.id.item_imagebutton);
			
			int padding = DensityUtils.dpToPx(10);
			int paddingH = DensityUtils.dpToPx(8);
			// This one label gets half the horizontal padding: if dpToPx(10) is 30 the sides get
			// 15 each, while the vertical 8 dp stays.
			if(mStrId == R.string.actionbar_pintu)
			{
				button.setPadding(padding/2, paddingH, padding/2, paddingH);
			}
			else
			{
				button.setPadding(padding, paddingH, padding, paddingH);
			}
		}
	}
	
	@Override
	public void setEnbale(boolean enable) {
		mEnable = enable;
		if(mViewHolder != null)
		{
			Button ib = (Button)mViewHolder.findViewById(R.id.item_imagebutton);
			if(mEnable)
			{
				if (IsBackgroundDrawable()) {
                    ib.setBackgroundColor(0);
                    ib.setBackgroundResource(getDrawable());
                } else {
                    ib.setBackgroundResource(getDrawable());
                }
				ib.setTextColor(0xffb6b6b6);
				ib.setOnClickListener(mListener);
				ib.setClickable(true);
				ib.setFocusable(true);
				// Unlike the base class, enabling also makes the root view clickable again.
				mViewHolder.setClickable(true);
				
			}
			else
			{
				mViewHolder.setClickable(false);
				mViewHolder.setFocusable(false);
				
				if (IsBackgroundDrawable()) {
                    ib.setBackgroundColor(0);
                    // With no disable drawable the normal background stays, unlike the base class,
                    // which shows a transparent image.
                    if (getDisableDrawable() != 0) {
                        ib.setBackgroundResource(getDisableDrawable());
                    } else {
                        ib.setBackgroundResource(getDrawable());
                    }
                } else {
                    if (getDisableDrawable() != 0) {
                        ib.setBackgroundResource(getDisableDrawable());
                    } else {
                        ib.setBackgroundResource(getDrawable());
                    }
                }
                ib.setTextColor(0x7fb6b6b6);
                ib.setOnClickListener(null);
                ib.setClickable(false);
                ib.setFocusable(false);
            }
            // Padding is reapplied in both states because the background was just replaced.
            resetPadding();
        }
    }

}
