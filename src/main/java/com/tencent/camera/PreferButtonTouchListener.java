/*
 * Treats a filter row's add button as a press-and-release control: down highlights it and cancel
 * clears the highlight. Up clears the highlight and toggles the filter's preferred state. Removing
 * a preference rebinds the row at once. Adding one first plays a shrink-out on the add button and
 * leaves the rebind to PreferAnimationListener.
 */
package com.tencent.camera;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valtetor.filter.FilterManager;
import com.tencent.qqgallery.R;

class PreferButtonTouchListener implements View.OnTouchListener {

    final FilterItemViewHolder holder;

    PreferButtonTouchListener(FilterItemViewHolder filterItemViewHolder) {
        super();
        this.holder = filterItemViewHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            holder.addButton.setSelected(true);
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            holder.addButton.setSelected(false);
            if(holder.filter.isPrefered){
                FilterManager.setPreferFilter(holder.filter, false);
                holder.bind(holder.filter);
            }else{
                FilterManager.setPreferFilter(holder.filter, true);
                Animation t = AnimationUtils.loadAnimation(holder.addButton.getContext(), R.anim.shrink_fade_out_center);
                t.setAnimationListener(new PreferAnimationListener(this));
                holder.addButton.startAnimation(t);;
            }
        }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
            holder.addButton.setSelected(false);
        }
        // Returning true keeps the rest of the gesture coming to this listener, which the up
        // handling needs.
        return true;
    }
    


}
