package com.tencent.camera;

import android.view.View;

import com.valtetor.filter.BaseFilterTool;

/**
 * Builds the views of a FilterBarListView's filters and hears which one is selected.
 */
public interface FilterItemFactory {
	void onFilterSelected(BaseFilterTool filter);

	View createItemView(BaseFilterTool filter);
}
