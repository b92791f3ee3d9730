/*
 * Checks under Robolectric that an action bar lays its items out in the top_actions row, splitting
 * the display width by each item's weight, and that a click on an item's button is handed to that
 * item's performAction with the button as its argument.
 */
package com.tencent.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqgallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TencentActionBarTest {

    @Test
    public void itemsShareTheWidthByWeightAndAClickReachesTheItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TencentActionBar bar = new TencentActionBar(activity, null);
        final View[] clicked = new View[1];
        // The anonymous subclass stores the clicked view in a one-element array, because a local
        // captured by the inner class must be effectively final and cannot be reassigned.
        TextButtonItem back = new TextButtonItem(R.string.actionbar_pintu, 1) {
            @Override
            public void performAction(View view) {
                clicked[0] = view;
            }
        };
        LabelItem title = new LabelItem("Albums");
        title.setWeight(2);
        bar.addItem(back);
        bar.addItem(title);

        LinearLayout actions = (LinearLayout) bar.findViewById(R.id.top_actions);
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(2, bar.getItemCount());
        // The first item's weight must come out as 1 next to the title's 2, a total of 3. With a
        // 480-pixel display the first child gets 160 and the second 320.
        assertEquals(width / 3, actions.getChildAt(0).getLayoutParams().width);
        assertEquals(width * 2 / 3, actions.getChildAt(1).getLayoutParams().width);

        // The click goes to the item_imagebutton inside the first child, not to the child itself.
        // assertSame then checks that this exact view reached performAction.
        View button = actions.getChildAt(0).findViewById(R.id.item_imagebutton);
        button.performClick();
        assertSame(button, clicked[0]);
    }
}
