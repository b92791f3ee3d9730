/*
 * Handles clicks on a text item's root view by finding its button, reading the item from the
 * button's tag and calling performAction with the button, so the area around the button acts like
 * it.
 */
package com.tencent.support.widget;

import android.view.View;
import android.widget.Button;

import com.tencent.qqgallery.R;

class TextButtonClickListener implements View.OnClickListener{

    final TextButtonItem item;
    TextButtonClickListener (TextButtonItem item){
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        Button btnView = (Button)view.findViewById(R.id.item_imagebutton);
        Object tag = btnView.getTag();
        if (tag instanceof ActionItem) {
            ActionItem item = (ActionItem) tag;
            item.performAction(btnView);
        }
    }

}
