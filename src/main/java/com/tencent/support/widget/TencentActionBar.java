/*
 * Hosts action items in a horizontal container and splits the display width among them by weight.
 * The items list and the container's children are kept at matching indexes, and addItemAt and
 * onConfigurationChanged both read child i as the view of item i when resizing. Clicks from item
 * views come back to onClick, which finds the item through the view's tag and calls performAction.
 */
package com.tencent.support.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.qqgallery.R;

import java.util.ArrayList;

/**
 * 
 * TencentActionBar <br>
 * Describe 自定义actionbar
 */
public class TencentActionBar extends RelativeLayout implements View.OnClickListener {

    private LinearLayout actionsContainer;

    private ArrayList<ActionItem> items = null;

    private Context context = null;

    private LayoutInflater inflater = null;

    /**
     * 
     * 构造方法
     */
    public TencentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DensityUtils is initialised with this context before any item can be inflated.
        DensityUtils.init(context);
        this.context = context;
        items = new ArrayList<ActionItem>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The bar layout is inflated into this view itself, and top_actions within it holds every
        // item view.
        inflate(context, R.layout.tencent_actionbar, this);
        actionsContainer = (LinearLayout) findViewById(R.id.top_actions);
        actionsContainer.setOnTouchListener(new ActionBarTouchListener(this));
    }

    private View inflateItem(ActionItem item) {
        if (null != item) {
            return item.inflate(inflater, actionsContainer, this);
        }
        return null;
    }

    /**
     * 
     * addLayoutItem
     * 
     * Describe 添加一项布局到actionbar中
     */
    public View addLayoutItem(int layoutId) {
        clearItems();
        View itemView = null;
        if (null != actionsContainer) {
            // With a non-null root, inflate attaches the layout to the container and returns the
            // container, not the new layout's root.
            itemView = LinearLayout.inflate(context, layoutId, actionsContainer);
        }
        return itemView;
    }

    /**
     * 
     * clearItems
     * 
     * Describe 清除所有的view
     */
    public void clearItems() {
        items.clear();
        actionsContainer.removeAllViews();
    }

    /**
     * 
     * addItem
     * 
     * Describe 添加一项view显示在actionbar中
     */
    public void addItem(ActionItem item) {
        addItemAt(item, actionsContainer.getChildCount());
    }

    /**
     * 
     * addItemAt
     * 
     * Describe 在指定位置，添加一项view显示在actionbar中
     */
    public void addItemAt(ActionItem item, int id) {
        // An index below 0 or past the end appends, e.g. id -1 with 3 items inserts at 3.
        int index = (id < 0 || id > items.size()) ? items.size() : id;
        items.add(index, item);
        int size = getItemCount();
        int atotal = 0;
        for (int i = 0; i < size; i++) {
            ActionItem action = items.get(i);
            atotal += action.getWeight();
        }
        // Widths come from the whole display width, not this view's measured width.
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // When all weights sum to 0 the new item gets width 0 and the resize loop is skipped.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(atotal > 0 ? width * item.getWeight() / atotal : 0,
                LayoutParams.FILL_PARENT);
        View view = inflateItem(item);
        // Inserting at the same index as in items keeps the list and the children aligned.
        actionsContainer.addView(view, index, lp);
        if (atotal > 0) {
            for (int i = 0; i < size; i++) {
                ActionItem action = items.get(i);
                int weight = action.getWeight();
                View currentView = actionsContainer.getChildAt(i);
                // Integer division truncates: width 1000 with weights 1 and 2 gives 333 and 666,
                // leaving 1 pixel unassigned.
                currentView.getLayoutParams().width = width * weight / atotal;
                currentView.getLayoutParams().height = context.getResources().getDimensionPixelOffset(
                        R.dimen.foot_actionbar_height);
            }
        }
    }

    /**
     * 
     * getItemCount
     * 
     * Describe 获取已经添加的item个数
     */
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // Item views tag themselves with their ActionItem; views with any other tag are ignored.
        Object tag = view.getTag();
        if (tag instanceof ActionItem) {
            ActionItem item = (ActionItem) tag;
            item.performAction(view);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // A configuration change such as rotation can change the display width, so every item is
        // resized with the same weight split as addItemAt.
        super.onConfigurationChanged(newConfig);
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int size = getItemCount();
        int atotal = 0;
        for (int i = 0; i < size; i++) {
            ActionItem action = items.get(i);
            atotal += action.getWeight();
        }
        if (atotal > 0) {
            for (int i = 0; i < size; i++) {
                ActionItem action = items.get(i);
                int weight = action.getWeight();
                View currentView = actionsContainer.getChildAt(i);
                currentView.getLayoutParams().width = width * weight / atotal;
                currentView.getLayoutParams().height = context.getResources().getDimensionPixelOffset(
                        R.dimen.foot_actionbar_height);
            }
        }

    }

}
