/*
 * Turns GestureDetector callbacks into scrolling, tab switching and slot events on its SlotView,
 * reading and writing that view's layout, flinger, toolbar offset and listener directly.
 * onShowPress marks the first pressed slot. Every other gesture callback first ends that press
 * through cancelPressState, which tells the listener a scroll started. Drags and flings move the
 * flinger along the layout's axis, bounded by the toolbar offset and the layout's scroll limit.
 */
package com.tencent.camera.gallery3d.ui;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.report.StatisticsManager;

class AlbumGestureListener implements GestureDetector.OnGestureListener{
  	
	/**
	 * Set once a press lands on a non-header slot; cleared, with one onScrollStart call, by the
	 * next fling, scroll, long press or tap.
	 */
	private boolean pressHandled;
	final SlotView owner;

	AlbumGestureListener(SlotView slotView) {
		owner = slotView;
	}
	
	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		cancelPressState();
		int scrollLimit = owner.layout.getScrollLimit();
		// A scroll limit of zero leaves nothing to scroll, so the fling is refused.
		if (scrollLimit == 0) {
			return false;
		}

		if (!owner.layout.isHorizontal()) {
			velocityX = velocityY;
		}

		// The velocity is negated because finger motion toward lower coordinates moves the scroll
		// position forward.
		owner.flinger.fling2((int)-velocityX, owner.toolbarOffset, scrollLimit);
		if (owner.touchListener != null)
			owner.touchListener.onFlingStart();
		owner.invalidate();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {

		cancelPressState();

		// Long presses that end a fling are ignored. Rendering is locked around the hit test, and
		// the finally block releases it even if the listener throws.
		if (!owner.wasFlinging) {

			owner.lockRendering();

			try {
				HitResult result = owner.layout.hitTest(event
						.getX(), event.getY());

				if (!result.isHeader && result.index != -1) {
					owner.listener.onIndexChanged(result.index);
				}
			} finally {

				owner.unlockRendering();
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		cancelPressState();

		float delta = !owner.layout.isHorizontal() ? distanceY : distanceX;
		// clampScroll returns how far the drag went past either end. In scroll mode 0 that
		// overshoot goes to owner.scroller.onPull and hides a visible toolbar.
		int overDistance = owner.flinger.clampScroll(Math.round(delta),
				owner.toolbarOffset, owner.layout.getScrollLimit());
		if (owner.scrollMode == 0 && overDistance != 0) {
			owner.scroller.onPull(overDistance);

			if (owner.toolbarVisible) {
				owner.toolbarOffset = -SlotView.toolbarHeight;
			}
		}
		owner.invalidate();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		if (pressHandled) {
			return;
		}
		HitResult result = owner.layout.hitTest(event.getX(),
				event.getY());
		int slotIndex = result.index;

		if (slotIndex != -1 && !result.isHeader) {
			pressHandled = true;
			owner.listener.onSlotChanged(slotIndex);
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		
		cancelPressState();
		
		if (!owner.wasFlinging) {
			RectF rect = new RectF(0, 0, owner.getWidth(),
					SlotView.toolbarHeight);
			
			// Tap on the tab bar while the toolbar is scrolled away
			if (owner.toolbarOffset < 0
					&& owner.flinger.getCurrX2() < -SlotView.toolbarHeight/4 
					&& rect.contains(event.getX(), event.getY())) {
				// Two tabs share the width between the tabLeft margins. For example, width 720 and
				// tabLeft 60 give tabWidth 300, so x 400 gives extX 340, index 1 and tabMode 2,
				// while x 660 or more falls in the right margin and is swallowed.
				int tabWidth = (owner.getWidth() - 2 * owner.tabLeft) / 2;
				int eventX = (int) event.getX();
				if (eventX < owner.tabLeft
						|| eventX >= owner.getWidth() - owner.tabLeft)
					return true;
				
				int extX = (int) (event.getX() - owner.tabLeft);
				int index = extX / tabWidth;
				owner.tabMode = index + 1;
				if(owner.tabMode == 1){
					StatisticsManager.getInstance().recordEvent(102);
				}
				if(owner.tabMode == 2){
					StatisticsManager.getInstance().recordEvent(110);
				}
				
				// The chosen tab is passed as a negative sub index, -1 or -2, with slot -1.
				owner.listener.onVisibleRange(-1, -(index + 1));
				return true;
			}

			HitResult result = owner.layout.hitTest(event
					.getX(), event.getY());

			if (result.isHeader) {
				owner.listener.onVisibleRange(-1,
						result.subIndex);
				return true;
			}
			
			int slotIndex = result.index;

			if (slotIndex != -1) {
				owner.listener.onVisibleRange(slotIndex,
						result.subIndex);
			}
		}
		return true;
	}
	private void cancelPressState() {
		if (pressHandled) {
			pressHandled = false;
			owner.listener.onScrollStart();
		}
	}

}
