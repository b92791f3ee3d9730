/*
 * Shows the preferred filters in a TouchInterceptor list with a remove listener, or an empty
 * prompt when there are none. The list comes from FilterManager.updatePreferFilters in onCreate
 * and is handed to FilterManager.resortPreferFilter on every pause.
 */
package com.tencent.camera;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valtetor.filter.FilterManager;
import com.tencent.qqgallery.R;

import java.util.Vector;

public class FilterManagerActivity extends Activity {

	Handler handler = new PreferHandler(this);
	TouchInterceptor preferListView;
	BaseAdapter adapter;
	Vector preferFilters;
	View emptyPrompt;
	
	boolean changed = false;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_manager_activity);
		FilterManager.InitializeTools(this);
		preferFilters = FilterManager.updatePreferFilters();
		
		Button backButton = (Button)findViewById(R.id.left_btn);
		backButton.setText(R.string.actionbar_back);
		backButton.setOnClickListener(new FilterManagerBackListener(this));
		
		TextView title = (TextView)findViewById(R.id.middle_text);
		title.setText(R.string.filter_manager);
		
		Button manageButton = (Button)findViewById(R.id.right_btn);
		// Hidden with INVISIBLE, so the button still takes its layout space.
		manageButton.setVisibility(View.INVISIBLE);
	    
		emptyPrompt = findViewById(R.id.none_prompt);
		View recommendButton = findViewById(R.id.recommend);
		recommendButton.setOnClickListener(new RecommendClickListener(this));
	    
	    preferListView        = (TouchInterceptor)findViewById(R.id.list);
		adapter               = new PreferAdapter(this);
		preferListView.setAdapter(adapter);
		
		// Checked once after the adapter is set; afterwards exactly one of the list and the prompt
		// is visible.
		if (adapter.getCount() == 0) {
			preferListView.setVisibility(View.GONE);
			emptyPrompt.setVisibility(View.VISIBLE);
		}
		else {
			preferListView.setVisibility(View.VISIBLE);
			emptyPrompt.setVisibility(View.GONE);
		}
		
		preferListView.setRemoveListener(new PreferRemoveListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including after back finishes the activity, so the current
		// preferFilters order is passed on before leaving.
		FilterManager.resortPreferFilter(preferFilters);
	}
}
