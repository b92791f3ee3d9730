/*
 * Runs when a row's slide-out from TouchInterceptor.animateItemRemoval ends. It slides the visible
 * rows below the removed one up by one row height and runs the pending action when that slide
 * ends. When no row lies below, or the removed row is above the visible range, the action runs at
 * once.
 */
package com.tencent.camera;

import android.view.View;
import android.view.animation.Animation;

class ItemRemovalAnimationListener implements Animation.AnimationListener{
	final TouchInterceptor interceptor;
	final int position;
	final Runnable action;
	
	ItemRemovalAnimationListener(TouchInterceptor interceptor,
			int deletedIndex, Runnable pendingAction) {
		this.interceptor = interceptor;
		this.position = deletedIndex;
		this.action = pendingAction;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Rows below exist only when the index is not the last one, and the first-visible check
		// keeps the child index used below positive.
		if(position < interceptor.getCount() - 1 && position >= interceptor.getFirstVisiblePosition()){
			// slide the items below the removed one up by one row
			Animation a = interceptor.createSlideAnimation(0, 0, 0, -interceptor.slideDistance );
			a.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					action.run();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			// Walks from the last visible row down to just below the removed one, using indexes
			// relative to the first visible row. For example, with first 3, removed 4 and last 7,
			// children 4, 3 and 2 are animated.
			for(int i = interceptor.getLastVisiblePosition();  i > position; i--){
				View view = interceptor.getChildAt(i - interceptor.getFirstVisiblePosition());
				if (view != null)
					view.startAnimation(a);
			}
		}else{
			action.run();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
