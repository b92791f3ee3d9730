/*
 * Four independent checks of grid building blocks. The first is the linked slot list: release
 * unlinks an entry, and add appends it at the tail. The second is SlotLayout2's geometry from an
 * AlbumSetSpec, including gaps, the footer and scrolling. The third is FlingScroller's pull
 * stretch and its settle after release. The fourth is Animation3's timing from start to end.
 */
package com.tencent.camera.gallery3d.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.tencent.camera.gallery3d.anim.Animation3;
import com.tencent.camera.gallery3d.util.ListFactory;
import com.tencent.camera.gallery3d.util.SlotList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridRulesTest {

    @Test
    public void entriesLeaveTheirListWhenReleasedAndMoveToItsEndWhenAddedAgain() {
        SlotList list = ListFactory.create();
        ListFactory a = new ListFactory();
        ListFactory b = new ListFactory();
        ListFactory c = new ListFactory();
        list.add(a);
        list.add(b);
        list.add(c);
        // Releasing b links a and c directly; adding a again moves it behind c, so c becomes the
        // head.
        b.release();
        assertSame(c, list.next(a));
        assertSame(a, list.prev(c));
        list.add(a);
        assertSame(c, list.head());
        assertSame(a, list.tail());
        a.release();
        c.release();
        assertNull(list.head());
        assertNull(list.tail());
    }

    @Test
    public void theAlbumGridPlacesRowsUnderAGapAndLeavesAFooterForItsLoadingState() {
        AlbumSetSpec spec = new AlbumSetSpec();
        spec.colsPort = 2;
        spec.colsLand = 3;
        spec.slotGap = 10;
        spec.aspectRatio = 1f;
        // The layout is taken from a SlotView2, so it works with that view's DIM_UNIT.
        SlotLayout2 layout = new SlotView2(RuntimeEnvironment.getApplication(), 0).mLayout;
        layout.setFilter(spec);
        layout.setSize(340, 300);
        layout.setSlotCount(14);

        // Slot 4 is 100 square, which fits three columns in the 340 width: 10 + 100 + 10 + 100 +
        // 10 + 100 + 10 = 340. It sits in row 1, column 1, at x 120 and y 10 + 110 = 120.
        assertEquals(new Rect(120, 120, 220, 220), layout.getSlotRect(4));
        assertEquals(4, layout.getSlotIndexByPosition(125, 125));
        // x 115 lies in the gap between column 0, which ends at 110, and column 1, which starts at
        // 120.
        assertEquals("a gap", -1, layout.getSlotIndexByPosition(115, 125));
        assertEquals("past the last slot", -1, layout.getSlotIndexByPosition(250, 560));
        // 14 slots in three columns make 5 rows of 110 plus the top gap: 5 × 110 + 10 = 560, so y
        // 560 is below every slot.
        assertEquals(560, layout.getContentBottom());
        // The limit adds a footer of one DIM_UNIT below the content, then subtracts the view
        // height of 300.
        assertEquals(560 + SlotView2.DIM_UNIT - 300, layout.getScrollLimit());

        // At scroll 230, row 1 ends at 220, so the first visible row is row 2 (slot 6). View y 125
        // is content y 355, which is row 3 (340 to 440), column 1, so it hits slot 10.
        layout.setScrollPosition(230);
        assertEquals(6, layout.getVisibleStart());
        assertEquals(14, layout.getVisibleEnd());
        assertEquals(10, layout.getSlotIndexByPosition(125, 125));
        // A position above the top still starts at slot 0, and only the first two rows (slots 0 to
        // 5) count as visible.
        layout.setScrollPosition(-2 * SlotView2.DIM_UNIT);
        assertEquals(0, layout.getVisibleStart());
        assertEquals(6, layout.getVisibleEnd());
    }

    @Test
    public void aPullStretchesTheItemsNearItsEdgeMostAndSettlesOnceReleased() {
        // The view is 1000 high, with one item at y 100 near the top edge and one at y 900.
        // Element 13 of the transform is read as the drawn y.
        FlingScroller edge = new FlingScroller();
        edge.setSize(400, 1000);
        Position near = new Position();
        near.set(0, 100, 0, 0, 1);
        Position far = new Position();
        far.set(0, 900, 0, 0, 1);
        // A pull of 50 moves the near item by 45 but the far one only by 5: the stretch falls off
        // with distance from the edge.
        edge.onPull(-50);
        assertEquals(145f, edge.getTransform(near, near, 0, 0)[13], 0.01f);
        assertEquals(905f, edge.getTransform(far, far, 0, 0)[13], 0.01f);
        assertTrue(edge.advanceAnimation());
        assertEquals("held while the finger is down", 145f,
                edge.getTransform(near, near, 0, 0)[13], 0.01f);
        // A pull of 1000 moves the near item only by 90, so the stretch is capped however far the
        // finger goes.
        edge.onPull(-1000);
        assertEquals("at most a tenth of the view", 190f,
                edge.getTransform(near, near, 0, 0)[13], 0.01f);

        // After release the offset eases back over more than three frames and ends with the item
        // at its own y of 100.
        edge.release();
        int frames = 0;
        while (edge.advanceAnimation()) {
            frames++;
        }
        assertTrue(frames > 3);
        assertEquals(100f, edge.getTransform(near, near, 0, 0)[13], 0.01f);
    }

    @Test
    public void anAnimationStartsAtItsFirstFrameAndEndsAtItsValue() {
        // Goes from 0 to 100 over 200. Before start, calculate reports no work. The first frame
        // after start (at 5000) yields 0, 100 later it yields 50, and at 5300, past the end, it
        // yields 100 and reports done.
        Animation3 scroll = new Animation3(0, 100, 200);
        assertFalse("not started", scroll.calculate(1000));
        scroll.start();
        assertTrue(scroll.calculate(5000));
        assertEquals(0f, scroll.get(), 0f);
        scroll.calculate(5100);
        assertEquals(50f, scroll.get(), 0f);
        assertFalse(scroll.calculate(5300));
        assertEquals(100f, scroll.get(), 0f);
        assertFalse(scroll.isActive());
    }
}
