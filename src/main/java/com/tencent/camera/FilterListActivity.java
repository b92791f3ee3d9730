/*
 * Shows filter types and a list of filters under a header with back and manager buttons. onCreate
 * initializes FilterManager, fetches the filter groups, wires the header, fills the type column
 * from TypeListAdapter and attaches FilterListAdapter to the list view, whose rows are refreshed
 * on every resume.
 */
package com.tencent.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtetor.filter.FilterManager;
import com.tencent.qqgallery.R;

import java.util.Vector;

public class FilterListActivity extends Activity {
	
	LinearLayout typeContainer;
	ListView filterListView;
	LayoutInflater inflater;
	int selectedType;
	BaseAdapter filterAdapter;
	BaseAdapter typeAdapter;
	Vector filterGroups;
	
	/**
	 * Every adapter row is added at full width and followed by a divider image, so three types
	 * give six children with a divider last.
	 */
	void populateTypeList() {
		typeContainer.removeAllViews();
		
		for (int i = 0; i < typeAdapter.getCount(); i++) {
			typeContainer.addView(typeAdapter.getView(i, null, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageView line = new ImageView(this);
			line.setBackgroundResource(R.drawable.filter_line);
			typeContainer.addView(line, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed finishes the activity, replacing the default exit
		// animation with a slide.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_list_activity);
		FilterManager.InitializeTools(this);
		
		inflater = getLayoutInflater();
		filterGroups = FilterManager.getFilterGroupList();
		
		Button backButton = (Button)findViewById(R.id.left_btn);
		backButton.setText(R.string.actionbar_back);
		backButton.setOnClickListener(new FilterListBackListener(this));
		
		TextView title = (TextView)findViewById(R.id.middle_text);
		title.setText(R.string.filter_libs);
		
		Button manageButton = (Button)findViewById(R.id.right_btn);
		manageButton.setText(R.string.actionbar_manager);
		manageButton.setOnClickListener(new FilterListManagerListener(this));
		
		// typeContainer and typeAdapter must both be assigned before populateTypeList, which reads
		// them.
		selectedType          = 0;
	    typeContainer         = (LinearLayout)findViewById(R.id.type_list);
		typeAdapter           = new TypeListAdapter(this);
		populateTypeList();
		
		filterListView        = (ListView)findViewById(R.id.filter_list);
		filterAdapter         = new FilterListAdapter(this);
		filterListView.setAdapter(filterAdapter);
		filterListView.setOnItemClickListener(new FilterItemClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Makes the filter list redraw its rows each time the activity returns to the foreground.
		filterAdapter.notifyDataSetChanged();
	}
}
