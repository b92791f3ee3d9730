/*
 * A ListView whose rows can be reordered by dragging, removed by a sideways fling, or slid out
 * before removal. A drag starts in onInterceptTouchEvent when a press lands on a row's move icon,
 * and a floating copy of the row is added as its own window. onTouchEvent then moves that copy
 * with the finger, maps the finger to a target slot, shifts the rows in between with translate
 * animations and scrolls near the edges. On release it reports the move to the DragSource and
 * removes the copy.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.qqgallery.R;

public class TouchInterceptor extends ListView {
	private View dragView;
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private Context context=null;
	private int touchOffsetX;
	private int touchOffsetY;
	private final int touchSlop;
	/**
	 * Difference between screen and list coordinates at touch down, added to list coordinates to
	 * place the floating window.
	 */
	private int rawOffsetX;
	private int rawOffsetY;
	private DragSource dragSource;
	private ReorderListener reorderListener;
	private int listHeight;
	private int upperScrollBound;
	private int lowerScrollBound;
	private int dragState;
	/**
	 * Slot the dragged row currently occupies: it starts at the pressed row, follows each new drop
	 * slot, and is -1 when no drag is active.
	 */
	private int srcPosition = -1;
	/**
	 * Row where the drag began; it stays fixed for the whole drag and is -1 otherwise.
	 */
	private int dragPosition = -1;
	private Rect hitRect = new Rect();
	private GestureDetector gestureDetector;
	/**
	 * One row's height in pixels. Each press on a row replaces the 90 default with that row's
	 * height, and ItemRemovalAnimationListener also reads it.
	 */
	int slideDistance = 90;
	private int defaultItemHeight ;
	private int slideThreshold = 40;
	private int dividerThreshold ;
	private int slideOffset; 
	/**
	 * Row returned by the last DragSource.finishDrag; pressing it never starts a drag.
	 */
	private int dividerIndex = -1;
	private Bitmap dragBitmap;
	public TouchInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		defaultItemHeight = slideDistance ;
		dividerThreshold = slideThreshold;
		slideOffset = slideThreshold;
	}

	/**
	 * Maps the finger's y to the slot the dragged row should take. The floating view's top edge is
	 * nudged by slideOffset and then looked up with getPositionAt. For example, take 90 px rows
	 * from y 0, touchOffsetY 30 and a drag begun at row 3 that is still there. At y 230 the top is
	 * 200, and 200 % 90 = 20 is not above 40, so the probe is 160. That hits row 1, which is below
	 * the origin 3, so slot 2 is returned.
	 */
	private int findDropPosition(int y) {
		int adjustY = 0;
		int mappedPosition = 0;
		if(srcPosition > dragPosition)
			adjustY = y - touchOffsetY + slideOffset ;
		else if (srcPosition < dragPosition)
			adjustY = y - touchOffsetY - slideOffset;
		
		if(srcPosition == dragPosition){
			if((y - touchOffsetY)%slideDistance > slideThreshold){
				adjustY = y - touchOffsetY + slideOffset ;
			}else{
				adjustY = y - touchOffsetY - slideOffset ;
			}
		}
		mappedPosition = getPositionAt(0, adjustY);
		// A miss below the rows returns -1, which onTouchEvent ignores. Hits at or after the
		// origin return as found; smaller hits, and a miss above the list, are increased by one.
		if ((mappedPosition < 0 && adjustY >= 0) || mappedPosition >= dragPosition)
			return mappedPosition;
		return mappedPosition + 1;
	}

	/**
	 * Returns the adapter position of the visible child whose hit rectangle contains the point,
	 * scanning from the bottom child up, or -1 if none does.
	 */
	private int getPositionAt(int x, int y) {
		if (y < 0) {
			// above the list: look one item lower and step back
			int first = getPositionAt(x, y + defaultItemHeight);
			if (first > 0)
				return (first - 1);
		}

		for (int i = getChildCount() - 1; i >= 0; i--) {
			getChildAt(i).getHitRect(hitRect);
			if (hitRect.contains(x, y))
				return i + getFirstVisiblePosition();
		}
		return -1;
	}

	  /**
	   * Builds a 200 ms translate animation from the given pixel deltas. Fill-after keeps the row
	   * at its end offset until another animation replaces it, which is how shifted rows stay
	   * shifted.
	   */
	  final Animation createSlideAnimation(int fromXType, int toXType,
	      int fromYType, int toYType)
	  {
	    TranslateAnimation animation = new TranslateAnimation(
	        fromXType, toXType, fromYType, toYType);
	    
	    animation.setDuration(200);
	    animation.setFillAfter(true);
	    return animation;
	  }

	int lastPosition =-1;
	/**
	 * Shifts the rows between lastPosition and the new srcPosition by one row height, then stores
	 * srcPosition in lastPosition. When the dragged row is below its origin, the rows it passes
	 * slide up; when it is above its origin, they slide down. Moving back toward the origin
	 * returns those rows to zero offset. For example, with origin 2 and last 2, moving to 4 slides
	 * rows 3 and 4 up.
	 */
	private void updateItemAnimations() {
		View view = null;
		Animation animation = null;
		int firstPos = srcPosition;
		firstPos -= getFirstVisiblePosition();
		if (srcPosition > dragPosition)
			firstPos++;
		
		// Back at the origin slot: the origin row is pushed sideways by the list width, and the
		// rows passed since lastPosition return to their places.
		if (dragPosition == srcPosition ) {
			view = getChildAt(dragPosition - getFirstVisiblePosition());
			animation = createSlideAnimation(getWidth() , getWidth(), 0 , 0 );
			Log.d("TouchInterceptor","item 5"+lastPosition+" set move out animation param src : drag"+dragPosition+srcPosition);
			if (view != null)
				view.startAnimation(animation);
			if(lastPosition > dragPosition){
				animation = createSlideAnimation(0, 0, -slideDistance, 0 );
				for(int i = lastPosition-1 ; i >= srcPosition ;i--){
					Log.d("TouchInterceptor","item 6"+lastPosition+" set move down animation param src : drag"+dragPosition+i);
					view = getChildAt(i + 1 - getFirstVisiblePosition());
					if (view != null)
						view.startAnimation(animation);
				}
			}else if(lastPosition < dragPosition){
				animation = createSlideAnimation(0, 0, slideDistance , 0 );
				for(int i = lastPosition+1; i <= srcPosition ; i++){
					Log.d("TouchInterceptor","item 7"+(lastPosition-1)+" set move up animation param src : drag"+dragPosition+i);
					view = getChildAt(i - 1 - getFirstVisiblePosition());
					if (view != null)
						view.startAnimation(animation);
				}
			}
			lastPosition = dragPosition;
		}
		// Below the origin: moving further down slides the newly passed rows up, and moving back
		// up returns rows srcPosition + 1 through lastPosition.
		if(dragPosition < srcPosition){
			if(srcPosition  >=  lastPosition){
				animation = createSlideAnimation(0 , 0 , 0 ,  -slideDistance );
				//如果start位置和last位置相等，不是原来的位置就需要对start位置做滑动
				if(srcPosition == lastPosition && srcPosition != dragPosition ){
					view = getChildAt(srcPosition - getFirstVisiblePosition());
					if (view != null)
						view.startAnimation(animation);
				}
				for(int i = lastPosition+1 ; i<= srcPosition ; i++){
					view = getChildAt(i - getFirstVisiblePosition() );
					if (view != null)
						view.startAnimation(animation);
				}
				lastPosition = srcPosition;
			}else{
				if(srcPosition < lastPosition){
					animation = createSlideAnimation(0 , 0 , -slideDistance  ,  0 );
					for(int i = lastPosition -1  ; i >= srcPosition ;i--){
						view = getChildAt( i+1 - getFirstVisiblePosition());
						if (view != null)
							view.startAnimation(animation);
					}
					lastPosition = srcPosition;
				}
			}
		}
		
		// Above the origin: moving back down returns rows lastPosition through srcPosition - 1,
		// and moving further up pushes rows srcPosition through lastPosition - 1 down.
		if(dragPosition > srcPosition){
			if(srcPosition > lastPosition ){
				animation = createSlideAnimation(0 , 0 , slideDistance , 0  );
				for(int i = lastPosition +1 ;  i <= srcPosition ; i++){
					view = getChildAt( i - 1  - getFirstVisiblePosition());
					if (view != null)
						view.startAnimation(animation);
				}
				lastPosition = srcPosition;
			}else{
				if(srcPosition <= lastPosition){
					animation = createSlideAnimation(0 , 0 , 0   ,  slideDistance );
					if(srcPosition == lastPosition && srcPosition != dragPosition ){
						view = getChildAt(srcPosition - getFirstVisiblePosition());
						if (view != null)
							view.startAnimation(animation);
					}
					for(int i=lastPosition -1;i>=srcPosition;i--){
						view = getChildAt(i - getFirstVisiblePosition() );
						if (view != null)
							view.startAnimation(animation);
					}
					lastPosition = srcPosition;
				}
			}
		}
		invalidate();
	}

	/**
	 * Adds the view to the window manager as a translucent overlay over the pressed row that takes
	 * neither focus nor touches. stopDrag runs first, so any earlier overlay is removed.
	 */
	private void startDrag(View itemView, int x, int y) {
		stopDrag();
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = x - touchOffsetX + rawOffsetX;
		layoutParams.y = y - touchOffsetY + rawOffsetY;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.windowAnimations = 0;

		windowManager = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(itemView, layoutParams);
		dragView = itemView;
		dragState = 1;
	}


	private void logDividerIndex(boolean after) {
		Log.v("TouchInterceptor", String.format("Divide Index - %d, %d",
				dividerIndex, dividerThreshold));
	}

	/**
	 * Removes the overlay, recycles the snapshot bitmap and sets dragState to 0. Each step is
	 * skipped when its field is already null, so it can run when no drag is active.
	 */
	private void stopDrag() {
		if (dragView != null) {
			dragView.setVisibility(View.GONE);
			WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(dragView);
			dragView.setBackgroundDrawable(null);
			dragView = null;
		}
		if(dragBitmap != null){
			dragBitmap.recycle();
			dragBitmap = null;
		}
		dragState = 0;
	}

	
	/**
	 * Restores a bound that was pulled in at drag start once the finger passes the matching third
	 * of the list. For example, with height 900, a press at y 250 and slop 16, the upper bound is
	 * 234 until y reaches 300.
	 */
	private void updateScrollBounds(int y) {
		if (y >= listHeight / 3)
			upperScrollBound = listHeight/ 3;
		if (y <= listHeight * 2 / 3)
			lowerScrollBound = listHeight * 2 / 3;
	}

	private void updateDragPosition(int x, int y) {
		layoutParams.x = 0;
		// Uses the same top-edge formula as startDrag; a position outside the margins is skipped
		// rather than clamped, so the overlay stays where it was.
		int newLayoutY = y - touchOffsetY + rawOffsetY;
		// keep the floating view within the list's bounds
		if (newLayoutY + 8 > rawOffsetY
				&& newLayoutY < (getHeight() - dragView.getHeight() + rawOffsetY + 6))
			layoutParams.y = newLayoutY;
		windowManager.updateViewLayout(dragView, layoutParams);
	}
	
	/**
	 * Slides the row right by its own width and lets ItemRemovalAnimationListener finish the
	 * removal; a row that is not on screen runs the action immediately.
	 */
	public void animateItemRemoval(int deletedIndex, final Runnable pendingAction){
		View view = getChildAt(deletedIndex - getFirstVisiblePosition());

		if(view == null){
			pendingAction.run();
		}else{
			Animation animation = createSlideAnimation(0, view.getWidth(), 0, 0 );
			animation.setAnimationListener(new ItemRemovalAnimationListener(this , deletedIndex , pendingAction));
			view.startAnimation(animation);
		}
	}

	public void setDragSource(DragSource dragControler) {
		dragSource = dragControler;
	}

	/**
	 * A row flung sideways, while nothing is dragged, goes to the listener to be removed.
	 */
	public void setRemoveListener(final PreferRemoveListener removeListener) {
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling counts only when no drag is active and horizontal speed is above twice
				// the vertical: vx 500 passes with vy 200 but not with vy 300.
				if (dragView != null || e1 == null || Math.abs(velocityX) <= 2 * Math.abs(velocityY))
					return false;
				int position = pointToPosition((int) e1.getX(), (int) e1.getY());
				if (position == INVALID_POSITION)
					return false;
				removeListener.remove(position);
				return true;
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		if (reorderListener != null || dragSource != null) {
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) event.getX();
				int y = (int) event.getY();
				int itemIndex = pointToPosition(x, y);
				if (itemIndex != -1) {
					if (itemIndex == dividerIndex) {
						break;
					}
					ViewGroup item = (ViewGroup) getChildAt(itemIndex - getFirstVisiblePosition());
					// This row's height becomes the step that every slide and drop calculation
					// uses.
					slideDistance = item.getHeight();
					View dragger = null; 
					Bitmap bitmap = null;
					if (dragSource != null) {
						dragger = dragSource.getDragView(item);
					}
					
					// If the drag source gives no view, a bitmap snapshot of the row on the
					// dragging background serves as the floating view.
					if(dragger == null) {
						item.setDrawingCacheEnabled(true);
						bitmap = Bitmap.createBitmap(item.getDrawingCache());
						item.setDrawingCacheEnabled(false);
						ImageView icon = new ImageView(getContext());
						dragger = icon;
						icon.setBackgroundResource(R.drawable.bg_list_draging);
						icon.setPadding(0, 0, 0, 0);
						icon.setImageBitmap(bitmap);
					}
					
					touchOffsetX = x - item.getLeft();
					touchOffsetY = y - item.getTop();
					rawOffsetX = (int) event.getRawX() - x;
					rawOffsetY = (int) event.getRawY() - y;
					int flagWidth = item.findViewById(R.id.move_icon).getWidth();
					// dragging starts only when the touch is on the move icon at the right edge
					if( item.getWidth() - x < flagWidth){
						startDrag(dragger, x, y);
						dragBitmap = bitmap;
						
						srcPosition = itemIndex;
						dragPosition = srcPosition;
						lastPosition = dragPosition;
						listHeight = getHeight();
						int touchBound = touchSlop;
						// Bounds start at a third and two thirds of the height, or one touch slop
						// short of the press when that is nearer the edge.
						upperScrollBound = Math.min(y - touchBound,listHeight / 3);
						lowerScrollBound = Math.max(y + touchBound, listHeight * 2 / 3);
						return false;
					}else{
						// The unused snapshot goes to dragBitmap so that stopDrag recycles it.
						dragBitmap = bitmap;
						stopDrag();
					}
				}
				break;
			default:
				break;
			}
		} 
		return super.onInterceptTouchEvent(event);
	}
	/**
	 * Every event goes to the fling detector first. While an overlay exists, down and move (0, 2)
	 * update the drag and up and cancel (1, 3) finish it, and these events are consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}
		if ((reorderListener != null || dragSource != null) && dragView != null) {
			int action = event.getAction();
			switch (action) {
			case 0:
			case 2:
				if (dragState == 1) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					updateDragPosition(x, y);
					
					int dropPosition = findDropPosition(y);
					if (dropPosition >= 0) {
						// A down event always notifies the listener; a move notifies it only when
						// the slot changes.
						if (action == 0 || dropPosition != srcPosition) {
							if (reorderListener != null)
								reorderListener.onReorder(srcPosition, dropPosition);
							srcPosition = dropPosition;
							updateItemAnimations();
						}
						updateScrollBounds(y);
						// scroll faster the closer the finger is to the list's edge
						int speed = 0;
						// Below the lower bound the list scrolls 16 px in the half of the band
						// nearest the bottom, 4 px nearer the bound, and 1 px once the last row is
						// shown. For example, with height 900 and lower bound 600, y 800 is past
						// 750, giving 16.
						if (y > lowerScrollBound) {
							Log.v("TouchInterceptor", "Y > LowerBound");
							if (getLastVisiblePosition() < getCount() - 1) {
								if (y > (listHeight + lowerScrollBound) / 2)
									speed = 16;
								else
									speed = 4;
							} else {
								speed = 1;
							}
						} else if (y < upperScrollBound) {
							if (y < upperScrollBound / 2)
								speed = -16;
							else
								speed = -4;
							// No upward scroll once the first row is fully shown below the top
							// padding.
							if (getFirstVisiblePosition() == 0
									&& getChildAt(0).getTop() >= getPaddingTop())
								speed = 0;
						}
						if (speed != 0)
							smoothScrollBy(speed, 30);
					}
					break;
				} else {
					return super.onTouchEvent(event);
				}
				case 1:
				case 3:
					Rect rect = hitRect;
					dragView.getDrawingRect(rect);
					// Reports the origin and the final slot only when the final slot is a valid
					// row; for example, a row dragged from 2 to 5 gives onDrop(2, 5).
					if (dragSource != null && srcPosition >= 0 && srcPosition < getCount()) {
						dragSource.onDrop(dragPosition, srcPosition);
					}
					dragPosition = -1;
					srcPosition = -1;
					// finishDrag's result becomes the row that no later press can drag.
					if (dragSource != null)
						dividerIndex = dragSource.finishDrag();
					logDividerIndex(false);
					stopDrag();
				default:
					break;
				}
				return true;
			}
			return super.onTouchEvent(event);
		}

}
