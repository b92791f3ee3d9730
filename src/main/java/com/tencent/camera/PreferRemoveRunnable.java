/*
 * Completes a removal after its animation. It unmarks the filter, reloads the activity's preferred
 * list and refreshes the adapter. If no rows remain, it shows the empty prompt in place of the
 * list; otherwise it shows the list.
 */
package com.tencent.camera;

import android.view.View;

import com.valtetor.filter.FilterManager;

class PreferRemoveRunnable implements Runnable {

		final PreferRemoveClickListener owner;

	PreferRemoveRunnable(PreferRemoveClickListener preferRemoveClickListener) {
		this.owner = preferRemoveClickListener;
	}

		@Override
		public void run() {
		    FilterManager.setPreferFilter(owner.holder.filter, false);
		    owner.holder.activity.preferFilters = FilterManager.updatePreferFilters() ;
		    owner.holder.activity.adapter.notifyDataSetChanged();
		    if(owner.holder.activity.adapter.getCount()==0){
		        owner.holder.activity.preferListView.setVisibility(View.GONE);
		        owner.holder.activity.emptyPrompt.setVisibility(View.VISIBLE);
		    }else{
		        owner.holder.activity.preferListView.setVisibility(View.VISIBLE);
		        owner.holder.activity.emptyPrompt.setVisibility(View.GONE);
		    }
		   
		}
	}
