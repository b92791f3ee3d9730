/*
 * Shows a row of filter items and tracks which one is selected. setFilters clears the row and
 * rebuilds it from a Vector of BaseFilterTool objects: the item factory makes each view, and the
 * view is tagged with its filter and given the shared touch listener. selectFilter, reached
 * through onClick, reports the chosen filter to the factory and moves the selected background from
 * the old item's icon to the new one. onFinishInflate must have bound the child views, and an item
 * factory must be set, before setFilters runs.
 */
package com.tencent.camera;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;
import com.tencent.qqgallery.R;

import java.util.Vector;

public class FilterBarListView extends FrameLayout implements android.view.View.OnClickListener {

  ImageView moreButton;
  LinearLayout filterList;
  FrameLayout listContainer;
  HorizontalScrollView filterScroll;
  Vector filters;
  FilterItemFactory itemFactory;
  /**
   * Item currently shown as selected; null until the first selectFilter call that gets past its
   * checks.
   */
  View selectedView;
  private View.OnTouchListener touchListener;
  Activity activity;
  public static boolean scrollEnabled = false;
  
  public FilterBarListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchListener = new FilterItemTouchListener(this);
  }
  
  // Nudges the item down while pressed and back up on release
  void processTouch(View view, MotionEvent event)
  {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN)
    {
      TranslateAnimation translateAnimation = new TranslateAnimation(
          Animation.RELATIVE_TO_SELF, 0.0F,
          Animation.RELATIVE_TO_SELF, 0.0F,
          Animation.RELATIVE_TO_SELF, 0.0F, 
          Animation.RELATIVE_TO_SELF, 0.03F);
      translateAnimation.setDuration(100);
      translateAnimation.setInterpolator(new DecelerateInterpolator());
      // Keeps the item lowered after the 100 ms press animation ends, so the release animation,
      // which starts from 0.03 of the view's height, does not jump.
      translateAnimation.setFillAfter(true);
      
      view.startAnimation(translateAnimation);
    } else if((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP))
    {
      TranslateAnimation translateAnimation = new TranslateAnimation(
          Animation.RELATIVE_TO_SELF, 0.0F,
          Animation.RELATIVE_TO_SELF, 0.0F,
          Animation.RELATIVE_TO_SELF, 0.03F, 
          Animation.RELATIVE_TO_SELF, 0.0F);
      translateAnimation.setDuration(100);
      translateAnimation.setInterpolator(new DecelerateInterpolator());
      view.startAnimation(translateAnimation);
    }
  }
  
  public void setActivity(Activity paramActivity)
  {
    activity = paramActivity;
  }
 
  /**
   * Returns early for null, for the item already selected, and for views whose tag is missing or
   * is not a BaseFilterTool, so none of these notify the factory or change any background.
   */
  void selectFilter(View view) {
    if (view == null || view == selectedView)
      return;
    if (view.getTag() == null)
      return;
    if (!(view.getTag() instanceof BaseFilterTool))
      return;
    if (itemFactory != null) {
      itemFactory.onFilterSelected((BaseFilterTool) view.getTag());
    }
    // The previous item gets the normal icon background and loses its selected state before the
    // new item takes both.
    if (selectedView != null) {
      ImageView icon = (ImageView) selectedView.findViewById(R.id.icon);
      if (icon != null) {
        icon.setBackgroundResource(R.drawable.filter_item_normal);
      }
      selectedView.setSelected(false);
    }
    selectedView = view;
    ImageView icon = (ImageView) selectedView.findViewById(R.id.icon);
    icon.setBackgroundResource(R.drawable.filter_item_selected);
    selectedView.setSelected(true);
  }

  public void setItemFactory(FilterItemFactory factory) {
    itemFactory = factory;
  }

  @SuppressWarnings("unchecked")
  public void setFilters(Vector fs, boolean withLens) {
    // A null Vector leaves the current row and the stored filters unchanged; otherwise the Vector
    // itself is kept in filters.
    if (fs == null)
      return;
    filters = fs;

    filterList.removeAllViews();
    // When requested, the lens item is added first, so it sits before every filter from the
    // Vector.
    if (withLens == true) {
      View item = itemFactory.createItemView(FilterManager.lensFilter);
      filterList.addView(item);
      item.setTag(FilterManager.lensFilter);
      item.setOnTouchListener(touchListener);
    }

    for (int i = 0; i < filters.size(); i++) {
      BaseFilterTool filter = (BaseFilterTool) filters.get(i);
      View item = itemFactory.createItemView(filter);
      filterList.addView(item);
      item.setTag(filter);
      item.setOnTouchListener(touchListener);
    }
    
    requestLayout();
  }

  public void onClick(View view) {
    selectFilter(view);
  }

  protected void onFinishInflate() {
    super.onFinishInflate();
    filterList = (LinearLayout) findViewById(R.id.filter_list);
    listContainer = (FrameLayout) findViewById(R.id.list_container);
    filterScroll = (HorizontalScrollView) findViewById(R.id.filter_list_hs);
    moreButton = (ImageView) findViewById(R.id.more);
    moreButton.setOnClickListener(new MoreClickListener(this));
  }
}
