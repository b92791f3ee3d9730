/*
 * Caches the child views of one filter list row and refreshes them for whichever filter the row
 * currently shows. The add button gets its touch listener once, at construction. That listener
 * reads this holder's filter field, so bind must have run before the button can be pressed.
 */
package com.tencent.camera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.filter.BaseFilterTool;
import com.tencent.qqgallery.R;

class FilterItemViewHolder {
    ImageView icon;
    TextView name;
    TextView description;
    Button addedButton;
    Button addButton;
    BaseFilterTool filter;
    
    public FilterItemViewHolder(View convertView){
        icon = (ImageView) convertView.findViewById(R.id.icon);
        name = (TextView)convertView.findViewById(R.id.name);
        description = (TextView) convertView.findViewById(R.id.description);
        addedButton = (Button)convertView.findViewById(R.id.btn_added);
        addButton = (Button)convertView.findViewById(R.id.btn_add);
        addButton.setOnTouchListener(new PreferButtonTouchListener(this));
    }
    
    public void bind(BaseFilterTool filter){
    	this.filter = filter;
    	icon.setImageResource(filter.iconId);
		name.setText(filter.label);
		// Exactly one of the add and added buttons is visible, chosen by the filter's preferred
		// flag.
		if(filter.isPrefered){
			addButton.setVisibility(View.INVISIBLE);
			addedButton.setVisibility(View.VISIBLE);
		}else{
			addButton.setVisibility(View.VISIBLE);
			addedButton.setVisibility(View.INVISIBLE);
		}
	    description.setText(filter.description);
    }
}
