/*
 * Builds the items of the filter list and records the chosen filter on the effects bar.
 * onFilterSelected stores the tool in bar.selectedFilter. createItemView inflates an item, fills
 * it as a MicroAction with the tool, its icon and its name, and marks it selected when its tool
 * equals that stored selection.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.filter.BaseFilterTool;
import com.tencent.camera.FilterItemFactory;
import com.tencent.camera.PhotoEditor.actions.MicroAction;
import com.tencent.qqgallery.R;

class FilterToolAdapter implements FilterItemFactory {

	final EffectsBar bar;
	
	FilterToolAdapter(EffectsBar effectsBar) {
		bar = effectsBar;
	}

	@Override
	public void onFilterSelected(BaseFilterTool tool) {

		bar.selectedFilter = tool;

	}

	@Override
	public View createItemView(BaseFilterTool tool) {
        View filterItem = bar.layoutInflater.inflate(R.layout.filter_item_photoeditor, null);
        
        // The inflated root must itself be a MicroAction, or this cast throws.
        MicroAction action = (MicroAction)filterItem;
        action.setEnabled(true);
        action.filterTool = tool;
        action.index = 0;
        action.name = tool.GetDescription();
        
        ImageView icon = (ImageView)filterItem.findViewById(R.id.icon);

        bar.setupAction(action);

        icon.setImageResource(action.filterTool.iconId);
        if (tool.equals(bar.selectedFilter))
        	filterItem.setSelected(true);
        else
        	filterItem.setSelected(false);
        TextView text = (TextView)filterItem.findViewById(R.id.name);
        text.setText(action.filterTool.GetDescription());
        
        return filterItem;
	}

}
