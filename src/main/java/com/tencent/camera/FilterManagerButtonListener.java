/*
 * Toggles whether the activity's current filter is preferred when the button is clicked. It then
 * relabels the button to offer the opposite action, and shows a short toast when the filter has
 * just been added.
 */
package com.tencent.camera;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;
import com.tencent.qqgallery.R;

class FilterManagerButtonListener implements View.OnClickListener {
    final FilterViewActivity activity;
	final Button button;
	FilterManagerButtonListener(FilterViewActivity filterViewActivity, Button button) {
		this.activity = filterViewActivity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		BaseFilterTool filter = activity.filter;
		FilterManager.setPreferFilter(filter, !filter.isPrefered);
		if(filter.isPrefered){
			Toast.makeText(activity, R.string.filter_add_toast, 300).show();
			button.setText(R.string.filter_cancel_add);
		}else{
			button.setText(R.string.filter_add);
		}
	}
}
