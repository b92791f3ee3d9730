package com.tencent.support.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ActionItem 
{
	/**
	 * action的算法是权值除以总权值*barWidth
	 * <br>weight for layout
	 */
	public int getWeight();
	
	//inflate a layout view in this function and return it
    public View inflate(LayoutInflater inflater,ViewGroup vGroup,View.OnClickListener listener);
    
    //called when the item is clicked
    public void performAction(View view);

}
