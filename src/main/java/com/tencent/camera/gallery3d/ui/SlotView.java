/*
 * A GL view that draws a scrollable grid of SlotBounds entries placed by a SlotLayout. When
 * scrolled above the top it also draws a two-tab toolbar, and it can show an empty-state icon and
 * title and a draggable scrollbar thumb. Each frame advances the fling and edge effect and syncs
 * the scroll position to the layout and listener. It then draws entries in repeated passes until
 * none asks for another and keeps invalidating while anything moves. A touch that starts on the
 * shown thumb goes to handleDrag; other touches go to the gesture detector and fling state.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.gallery.common.util.MathUtils;
import com.tencent.camera.gallery3d.app.SlotSpec;
import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.camera.gallery3d.util.ListFactory;
import com.tencent.camera.gallery3d.util.SlotList;

import java.util.ArrayList;
import java.util.HashMap;

public class SlotView extends GLView {

    private DrawableTexture toolbarBg;
    private DrawableTexture toolbarSecondBg;
    private DrawableTexture tabBg;

    private ResourceTexture allNormal;
    private ResourceTexture allPressed;
    private ResourceTexture likeNormal;
    private ResourceTexture likePressed;
    private ResourceTexture leftTabNormal;
    private ResourceTexture leftTabPressed;
    private ResourceTexture rightTabNormal;
    private ResourceTexture rightTabPressed;
    private ResourceTexture emptyIcon;

    private StringTexture emptyTitle;
    private StringTexture allText;
    private StringTexture timeText;
    private StringTexture favoriteText;

    private ResourceTexture scrollbarThumb;
    /**
     * When set, the next onLayout resizes the layout even with unchanged bounds, skips restoring
     * the visible slot, then clears the flag.
     */
    public boolean pendingLayout;
    /**
     * Edge effect: absorbs fling velocity at the ends, takes pulls from thumb drags, and while
     * animating gives each non-fixed entry its transform.
     */
    final FlingScroller scroller = new FlingScroller();
    final SlotLayout layout;
    /**
     * Scroll driver; render reads its x value as the scroll position for either orientation.
     */
    final ScrollerWrapper flinger;

    private final GestureDetector gestureDetector;
    /**
     * Maps each ItemInfo anchor to its SlotBounds so removeItem can find an entry without
     * searching items.
     */
    private final HashMap itemMap = new HashMap();
    private ItemLayout itemLayout;
    public SlotList items;
    /**
     * Entries that asked for another drawing pass; swapped with nextPendingItems after each pass
     * so both lists are reused.
     */
    private ArrayList pendingItems;
    private ArrayList nextPendingItems;
    /**
     * 45 dp in pixels; the toolbar occupies content y from minus this height to 0.
     */
    static final int toolbarHeight = DensityUtils.dpToPx(45);
    /**
     * Whether the previous frame asked for another frame; a busy to idle change triggers
     * touchListener.onEnter.
     */
    private boolean wasBusy;
    /**
     * Null until setItemLayout or startAnimation; its progress is the weight drawEntry blends
     * positions with.
     */
    private ProgressAnimation zoomAnim;
    /**
     * Scratch position reused by drawEntry; its contents matter only within one call.
     */
    private final Position tempPosition;
    SlotViewListener listener;
    StateListener touchListener;
    /**
     * Slot to scroll to on the next setSlotCount; -1 means none.
     */
    private int pendingFocus;
    boolean wasFlinging;
    /**
     * 0 enables the edge effect's absorb, pull, advance and resize calls; other values skip them.
     */
    int scrollMode;
    int screenWidth;
    public int sideGap;
    public int topOffset;
    private boolean scrollbarVisible;
    /**
     * Hit area of the scrollbar thumb, written while the thumb is drawn and tested against raw
     * touch coordinates.
     */
    private Rect scrollbarBounds;
    int toolbarOffset;
    WindowManager windowManager;
    private Context context;
    int tabMode; // 1: "all" tab selected, 2: "favorite" tab selected
    int tabLeft;
    boolean toolbarVisible;
    private boolean touchIntercepted;
    private float touchY;
    /**
     * Starts true; a down through onTouchEvent clears it and a move sets it, and the scrollbar
     * shows only while it is true.
     */
    private boolean dragging;
    /**
     * Lets the thumb's hit area reach 30 dp past the view's right edge.
     */
    private int scrollbarMargin;
    protected boolean emptyHintVisible;
    /**
     * Both in uptime millis; a down resets touchUpTime to 0, so a down time above the up time
     * means the finger is still down.
     */
    private long touchDownTime;
    private long touchUpTime;
    private int lastScreenWidth;

    /**
     * Builds the default slot layout, gesture detector and fling driver, loads the toolbar, tab,
     * empty-state and scrollbar textures, and reads the display width.
     */
    public SlotView(Context context, int titleId) {
        wasBusy = false;
        items = ListFactory.create();
        pendingItems = new ArrayList();
        nextPendingItems = new ArrayList();
        zoomAnim = null;
        tempPosition = new Position();
        pendingFocus = -1;
        scrollMode = 0;
        topOffset = 0;
        scrollbarBounds = new Rect();
        toolbarOffset = 0;
        tabMode = 1;
        touchIntercepted = false;
        dragging = true;
        scrollbarMargin = DensityUtils.dpToPx(30);
        emptyHintVisible = false;
        this.context = context;
        layout = new DefaultSlotLayout(context);
        gestureDetector = new GestureDetector(context,
                new AlbumGestureListener(this));
        flinger = new ScrollerWrapper(context);

        toolbarBg = new DrawableTexture(context,
                com.tencent.qqgallery.R.drawable.hiden_toolbar_bg);
        toolbarSecondBg = new DrawableTexture(context,
                com.tencent.qqgallery.R.drawable.hiden_toolbar_second_bg);
        tabBg = new DrawableTexture(context,
                com.tencent.qqgallery.R.drawable.hiden_toolbar_tab_bg);

        allNormal = new ResourceTexture(context,
                com.tencent.qqgallery.R.drawable.icon_all_normal);
        allPressed = new ResourceTexture(context,
                com.tencent.qqgallery.R.drawable.icon_all_pressed);
        likeNormal = new ResourceTexture(context,
                com.tencent.qqgallery.R.drawable.icon_like_normal);
        likePressed = new ResourceTexture(context,
                com.tencent.qqgallery.R.drawable.icon_like_pressed);
        leftTabNormal = new ResourceTexture(context,
                com.tencent.qqgallery.R.drawable.left_tab2_normal);
        leftTabPressed = new ResourceTexture(context,
                com.tencent.qqgallery.R.drawable.left_tab2_pressed);
        rightTabNormal = new ResourceTexture(context,
                com.tencent.qqgallery.R.drawable.right_tab2_normal);
        rightTabPressed = new ResourceTexture(context,
                com.tencent.qqgallery.R.drawable.right_tab2_pressed);
        emptyIcon = new ResourceTexture(context,
                com.tencent.qqgallery.R.drawable.ic_gallery_empty2);

        // The title id goes through SlotView2.getEmptyTextRes first; setEmptyTitle rebuilds the
        // texture the same way.
        emptyTitle = StringTexture.newInstance(context.getString(SlotView2.getEmptyTextRes(titleId)),
                context.getResources().getDimensionPixelSize(
                        com.tencent.qqgallery.R.dimen.default_middle_textsize),
                0xFF5F5F5F);
        allText = StringTexture.newInstance(
                context.getString(com.tencent.qqgallery.R.string.gallery_all),
                context.getResources().getDimensionPixelSize(
                        com.tencent.qqgallery.R.dimen.default_middle_textsize),
                0xFF000000);
        allText.setShadowLayer(1.0f, 0, 2, Integer.MAX_VALUE);
        timeText = StringTexture.newInstance(
                context.getString(com.tencent.qqgallery.R.string.gallery_time),
                context.getResources().getDimensionPixelSize(
                        com.tencent.qqgallery.R.dimen.default_middle_textsize),
                0xFF000000);
        timeText.setShadowLayer(1.0f, 0, 2, Integer.MAX_VALUE);
        favoriteText = StringTexture
                .newInstance(context
                        .getString(com.tencent.qqgallery.R.string.gallery_favorite),
                        context.getResources()
                                .getDimensionPixelSize(
                                        com.tencent.qqgallery.R.dimen.default_middle_textsize),
                        0xFF000000);
        favoriteText.setShadowLayer(1.0f, 0, 2, Integer.MAX_VALUE);

        BitmapFactory.Options boptions = new BitmapFactory.Options();
        boptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        scrollbarThumb = new ResourceTexture(context,
                com.tencent.qqgallery.R.drawable.mscrollerbar);
        scrollbarVisible = false;

        sideGap = DensityUtils.dpToPx(4);

        DisplayMetrics dm = new DisplayMetrics();
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    /**
     * Draws one entry between a canvas save and restore and returns the anchor's render flags: bit
     * 1 asks for another pass, bit 2 for another frame. With an item layout, the target is looked
     * up in scroll-free coordinates, shifted back by the scroll, and blended with startBound by
     * wFactor into tempPosition.
     */
    private int drawEntry(GLCanvas gl, SlotBounds entry, float wFactor,
            int pass, boolean flingInProgress) {
        int saveFlags = 6;
        gl.save(saveFlags);
        Position x = entry.startBound;
        if (itemLayout != null) {
            tempPosition.set(entry.startBound);
            tempPosition.x -= mScrollX;
            tempPosition.y -= mScrollY;
            Position temp = itemLayout.getTargetPosition(entry.anchor.getIdentity(), tempPosition);
            temp.x += mScrollX;
            temp.y += mScrollY;
            x = tempPosition;
            Position.interpolate(temp, entry.startBound, x, wFactor);
        }
        gl.setAlpha(x.alpha);
        // During edge animation, entries not of TYPE_FIXED take the edge scroller's transform
        // toward endBound; the rest are just translated.
        if (flingInProgress && entry.anchor.getType() != ItemInfo.TYPE_FIXED) {
            gl.multiplyMatrix(scroller
                    .getTransform(x, entry.endBound, mScrollX, mScrollY), 0);
        } else {
            gl.translate(x.x, x.y, x.z);
        }
        gl.rotate(x.angle, 0, 0, 1);
        int result = entry.anchor.render(gl, pass);
        gl.restore();
        return result;
    }

    /**
     * Stores the position on the axis the layout scrolls along, then updates the layout and
     * listener; an unchanged position is ignored unless forced. The listener is called directly,
     * so setListener must run before the first change.
     */
    private void setScrollPosition(int position, boolean force) {
        boolean isScroll = false;
        boolean isHorz = layout.isHorizontal();
        if (force) {
            isScroll = true;
        } else if (isHorz) {
            if (position != this.mScrollX)
                isScroll = true;
        } else {
            if (position != mScrollY)
                isScroll = true;
        }
        if (isScroll) {
            if (isHorz) {
                this.mScrollX = position;
            } else {
                mScrollY = position;
            }
            layout.setScrollPosition(position);
            notifyScrollChanged(position);
        }
    }

    // Visible while touching and until 1.8 s after the finger is lifted.
    private boolean shouldShowScrollbar() {
        boolean isRecentScroll = true;
        // Once the finger is up, the bar stays 1800 ms: lifted at 2000 it still shows at 3700 and
        // hides from 3800.
        if ((touchDownTime <= touchUpTime)
                && (SystemClock.uptimeMillis() - touchUpTime >= 1800)) {
            isRecentScroll = false;
        }
        return isRecentScroll && dragging;
    }

    protected void notifyScrollChanged(int newPosition) {
        int scrollRange = layout.getScrollLimit();
        listener.onScrollTo(newPosition, scrollRange);
    }

    /**
     * Re-reads the display width only when the laid-out width differs from the last one seen.
     */
    protected void updateScreenWidth(int w, int h) {
        if ((windowManager != null) && (lastScreenWidth != w)) {
            lastScreenWidth = w;
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
    }

    @Override
    public void addComponent(GLView view) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sizes the anchor to the current slot size, appends the entry to items and indexes it by
     * anchor; a repeated anchor replaces the earlier map value.
     */
    public void addEntry(Position from, Position to, ItemInfo anchor) {
        anchor.setSize(layout.getSlotWidth(), layout.getSlotHeight());
        SlotBounds newEntry = new SlotBounds(anchor, from, to);
        items.add(newEntry);
        itemMap.put(anchor, newEntry);
    }

    public Rect getSlotRect(int i) {
        return layout.getSlotRect(i);
    }

    public int getScrollHeight() {
        return layout.getVisibleEnd();
    }

    public int getScrollOffset() {
        return layout.getVisibleStart();
    }

    public boolean isTouchIntercepted() {
        return touchIntercepted;
    }

    /**
     * Runs once per frame: advances scrolling, draws toolbar, entries and empty hint in content
     * coordinates, then the scrollbar in view coordinates, and invalidates while anything still
     * moves.
     */
    @Override
    protected void render(GLCanvas gl) {
        super.render(gl);
        boolean horizontal = layout.isHorizontal();

        long now = gl.currentAnimationTimeMillis();
        boolean flinging = flinger
                .computeScrollOffset2(now);
        int prevScroll = horizontal ? mScrollX : mScrollY;

        setScrollPosition(flinger.getCurrX2(), false);
        boolean edgeAnimating;
        if (scrollMode == 0) {
            int currScroll = horizontal ? mScrollX : mScrollY;
            boolean reached = false;
            int scrollRange = layout.getScrollLimit();
            // True when this frame's scroll arrived at an end from inside: with limit 500, 480 to
            // 500 or 20 to 0 qualifies, 500 to 500 does not.
            reached = prevScroll > 0 && currScroll == 0 || prevScroll < scrollRange
                    && currScroll == scrollRange;
            if (reached) {
                float v = flinger
                        .getVelocity();
                // Velocity is negated at the far end before onAbsorb, and NaN velocities are
                // skipped.
                v = currScroll == scrollRange ? -v : v;
                if (!Float.isNaN(v))
                    scroller.onAbsorb(v);
            }
            edgeAnimating = scroller
                    .advanceAnimation();
        } else {
            edgeAnimating = false;
        }

        // The frame's need-another-frame flag; zoom and entry results are OR'd in below.
        boolean more = flinging | edgeAnimating;
        float wFactor = 1f;
        if (zoomAnim != null) {
            more |= zoomAnim.calculate(now);
            wFactor = zoomAnim.progress;
        }

        // Moves into content coordinates; undone after the empty hint so the scrollbar uses view
        // coordinates.
        if (horizontal)
            gl.translate(-mScrollX, 0, 0);
        else
            gl.translate(0, -mScrollY, 0);

        /* draw tab toolbar above the content */
        if (mScrollY < 0) {
            // Drawn only while mScrollY is negative, so the toolbar fills the band uncovered above
            // the content's top.
            int width = getWidth();
            int extra = screenWidth - width;

            int marginTop = DensityUtils.dpToPx(3);
            // draw background
            gl.drawTexture(toolbarBg,
                    -20, -toolbarHeight,
                    width + 50, toolbarHeight);

            // Each side margin is a seventh of the width and the two tabs split the rest: width
            // 700 on a 720 screen gives tabLeft 100, tabWidth 250, then tabLeft 90.
            tabLeft = width / 7;
            int tabWidth = (width - tabLeft * 2) / 2;
            tabLeft -= extra / 2;

            // second bar
            int marginSecond = -(toolbarHeight - (toolbarHeight - toolbarSecondBg
                    .getHeight()) / 2);

            // all button and description
            int allLeft = tabLeft
                    + (tabWidth - allNormal.getWidth() - allText.getWidth()) / 2;
            // Centers the label vertically in the band as -(H - (H - h) / 2): H 90 and h 30 give
            // -60, so the label spans -60 to -30.
            int marginBottom = -(toolbarHeight - (toolbarHeight - allText
                    .getHeight()) / 2);

            int tabMargin = -(toolbarHeight - (toolbarHeight - tabBg.getHeight()) / 2);
            // tab
            if (tabMode == 1) {
                // The left tab is pressed when tabMode is 1; its icon sits 3 dp left of the
                // centered start and the label follows it 1.5 dp lower.
                leftTabPressed.draw(gl, tabLeft, tabMargin,
                        tabWidth, leftTabPressed.getHeight());
                gl.drawTexture(allPressed, allLeft - marginTop, marginBottom,
                        allPressed.getWidth(), allPressed.getHeight());
            } else {
                leftTabNormal.draw(gl, tabLeft, tabMargin,
                        tabWidth, leftTabNormal.getHeight());
                gl.drawTexture(allNormal, allLeft - marginTop, marginBottom,
                        allNormal.getWidth(), allNormal.getHeight());
            }
            gl.drawTexture(allText, allLeft + allNormal.getWidth(), marginBottom
                    + (int) DensityUtils.dpToPx(1.5f),
                    allText.getWidth(), allText.getHeight());

            // like button and description
            int likeLeft = tabLeft + tabWidth
                    + (tabWidth - likeNormal.getWidth() - favoriteText.getWidth()) / 2;
            // The right tab centers its icon and label the same way within its half and is pressed
            // when tabMode is 2.
            if (tabMode == 2) {
                rightTabPressed.draw(gl, tabLeft + tabWidth,
                        tabMargin, tabWidth, rightTabPressed
                                .getHeight());
                gl.drawTexture(likePressed, likeLeft - marginTop,
                        marginBottom, likePressed.getWidth(),
                        likePressed.getHeight());
            } else {
                rightTabNormal.draw(gl, tabLeft + tabWidth,
                        tabMargin, tabWidth, rightTabNormal
                                .getHeight());
                gl.drawTexture(likeNormal, likeLeft - marginTop,
                        marginBottom,
                        likeNormal.getWidth(),
                        likeNormal.getHeight());
            }
            gl.drawTexture(favoriteText, likeLeft + likeNormal.getWidth(),
                    marginBottom + (int) DensityUtils.dpToPx(1.5f),
                    favoriteText.getWidth(),
                    favoriteText.getHeight());
        }

        /* draw items */
        for (SlotBounds entry = (SlotBounds) items.tail();
                entry != null; entry = (SlotBounds) items.prev(entry)) {
            // Pass 0 walks items from tail to head; entries whose result sets bit 1 are queued for
            // another pass.
            int result = drawEntry(gl, entry, wFactor, 0, edgeAnimating);
            if ((result & 1) != 0)
                pendingItems.add(entry);
            more |= (result & 2) != 0;
        }

        int multiPassCount = 1;
        // Repeats passes with increasing pass numbers, swapping lists so the cleared one collects
        // the next pass; the loop ends only when every queued entry stops setting bit 1.
        while (!pendingItems.isEmpty()) {
            int size = pendingItems.size();
            for (int i = 0; i < size; i++) {
                SlotBounds entry = (SlotBounds) pendingItems
                        .get(i);
                int result = drawEntry(gl, entry, wFactor, multiPassCount,
                        edgeAnimating);
                if ((result & 1) != 0)
                    nextPendingItems.add(entry);
                more |= (result & 2) != 0;
            }
            pendingItems.clear();
            ArrayList t = pendingItems;
            pendingItems = nextPendingItems;
            nextPendingItems = t;
            multiPassCount++;
        }

        /* draw empty hint */
        if ((items.tail() == null) && emptyHintVisible) {
            // The icon is centered and raised 20 px; the title's +20 - 20 cancels, putting it at
            // (height + iconHeight - titleHeight) / 2.
            int emptyHeight = emptyIcon.getHeight();
            int emptyWidth = emptyIcon.getWidth();
            gl.drawTexture(emptyIcon, (getWidth() - emptyWidth) / 2, (getHeight()
                    - emptyHeight) / 2 - 20,
                    emptyWidth, emptyHeight);
            int tilteHeight = emptyTitle.getHeight();
            int tilteWidth = emptyTitle.getWidth();
            gl.drawTexture(emptyTitle, (getWidth() - tilteWidth) / 2,
                    (getHeight() + emptyHeight - tilteHeight)
                            / 2 + 20 - 20,
                    tilteWidth, tilteHeight);
        } else {
            // With entries present the request is dropped, so a later empty list shows no hint
            // until showEmptyHint is called again.
            emptyHintVisible = false;
        }

        if (horizontal)
            gl.translate(mScrollX, 0, 0);
        else
            gl.translate(0, mScrollY, 0);
        if (more)
            invalidate();

        // Fires once per busy to idle change, not on every idle frame.
        if ((wasBusy) && (!more) && (touchListener != null))
            touchListener.onEnter();
        wasBusy = more;

        long currTime = SystemClock.uptimeMillis();
        boolean hasScrollBar = false;
        // The scrollbar is considered only with a positive topOffset and content taller than the
        // view.
        if ((this.topOffset > 0) && (layout != null)
                && (layout.getViewHeight() > 0)
                && (layout.getContentHeight() > layout.getViewHeight())) {
            if (shouldShowScrollbar()) {
                // Maps scroll over the scrollable range onto the track: view 1000, thumb 100,
                // content 3000, scroll 1000 give 1000 * 900 / 2000 = 450.
                int thumbPos = layout.getScrollPosition()
                        * (layout.getViewHeight() - scrollbarThumb
                                .getHeight())
                        / (layout.getContentHeight() - layout.getViewHeight());

                // Keeps the thumb on the track when the scroll position passes the range.
                if (thumbPos > layout.getViewHeight() - scrollbarThumb
                        .getHeight())
                    thumbPos = layout.getViewHeight() - scrollbarThumb
                            .getHeight();

                int thumbPosFinal = thumbPos;
                int sideOffset = scrollbarThumb.getWidth()
                        + sideGap;
                int left = getWidth() - sideOffset;
                long duration = currTime - touchUpTime;
                // slide the thumb out during the last 300 ms
                if ((duration > 1500) && (duration < 1800)) {
                    // At 1650 ms the factor is 0.5, so half of thumb width plus sideGap is still
                    // visible.
                    float factor = (float) (duration - 1500) / 300.0F;
                    int partHide = (int) ((1 - factor) * sideOffset);
                    left = getWidth() - partHide;
                }

                scrollbarThumb.draw(gl, left, thumbPosFinal);
                hasScrollBar = true;
                scrollbarVisible = true;

                // The hit area stays at the fully shown place during the slide, and its vertical
                // span adds topOffset to the thumb position.
                scrollbarBounds.left = (getWidth() - sideOffset);
                scrollbarBounds.right = (getWidth() + scrollbarMargin);
                scrollbarBounds.top = (topOffset + thumbPosFinal);

                scrollbarBounds.bottom = (topOffset + thumbPosFinal + scrollbarThumb
                        .getHeight());
            } else {
                scrollbarVisible = false;
            }
        } else {
            scrollbarVisible = false;
        }
        // Keeps frames coming while the thumb is shown so its timeout and slide advance without
        // touches.
        if (hasScrollBar)
            invalidate();
    }

    /**
     * Acts only on a bounds change or pendingLayout. The middle visible index is read before
     * setSize so it refers to the old layout, and scrollToVisible then keeps that slot on screen
     * unless pendingLayout was set.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        if ((changed) || (pendingLayout)) {
            topOffset = top;
            int visibleIndex = (layout.getVisibleStart() + layout.getVisibleEnd())
                    / 2;
            layout.setSize(right - left, bottom - top);
            if (!pendingLayout)
                scrollToVisible(visibleIndex);
            updateScreenWidth(right - left, bottom - top);
            if (scrollMode == 0)
                scroller.setSize(right - left, bottom - top);
            pendingLayout = false;
        }
    }

    /**
     * Removes the anchor's map entry and releases it; an unknown item does nothing.
     */
    public void removeItem(ItemInfo item) {
        SlotBounds entry = (SlotBounds) itemMap.remove(item);
        if (entry != null)
            entry.release();
    }

    /**
     * Clears the cache, then stores each entry's startBound minus the current scroll, keyed by
     * anchor identity; the cache adds its own offset on top.
     */
    public void saveSlotPositions(SlotPositionCache slotpositioncache) {
        slotpositioncache.clear();
        SlotList itemsCopy = items;
        SlotBounds entry = (SlotBounds) itemsCopy.head();
        Position contentPosition = new Position();
        while (entry != null) {
            contentPosition.set(entry.startBound);
            contentPosition.x -= (float) mScrollX;
            contentPosition.y -= mScrollY;
            slotpositioncache.putPosition(Long.valueOf(entry.anchor.getIdentity()),
                    contentPosition);

            entry = (SlotBounds) itemsCopy.next(entry);
        }

    }

    /**
     * The pending focus is applied after the new count so scrollToSlot's range check sees it; the
     * forced call then pushes the current scroll to layout and listener even if unchanged.
     */
    public boolean setSlotCount(int i) {
        Log.e("SlotView", "setSlotCount: " + i);
        boolean result = layout.setSlotCount(i, true);
        if (pendingFocus != -1) {
            scrollToSlot(pendingFocus);
            pendingFocus = -1;
        }
        int actualX = layout.isHorizontal() ? mScrollX : mScrollY;
        setScrollPosition(actualX, true);
        return result;
    }

    /**
     * Centers the slot along the scroll axis and ignores indexes outside 0 to count - 1: a slot
     * from 900 to 1100 in an 800 px view gives (2000 - 800) / 2 = 600 before clamping.
     */
    public void scrollToSlot(int position) {
        int slotCount = layout.getSlotCount();
        if ((position >= 0) && (position < slotCount)) {
            Rect slotRect = layout.getSlotRect(position);
            int distance;
            if (layout.isHorizontal())
                distance = ((slotRect.left + slotRect.right) - getWidth()) / 2;
            else
                distance = ((slotRect.top + slotRect.bottom) - getHeight()) / 2;

            scrollTo(distance);
        }
    }

    /**
     * Parks the flinger at the clamped value so the next render's read of it keeps this position.
     */
    public void scrollTo(int position) {
        int maxPosition = layout.getScrollLimit();
        int newScrollPosition = MathUtils.clamp(position, 0, maxPosition);
        flinger.stopAt(newScrollPosition);
        setScrollPosition(newScrollPosition, false);
    }

    /**
     * Scrolls as little as needed: view 0 to 800 and slot 900 to 1100 give 300, a slot above the
     * view aligns its top, and a slot larger than the view keeps the current start.
     */
    public void scrollToVisible(int i) {
        boolean horizontal = layout.isHorizontal();
        Rect slotRect = layout.getSlotRect(i);
        int beg = horizontal ? mScrollX : mScrollY;
        int viewSize = horizontal ? getWidth() : getHeight();
        int end = beg + viewSize;

        int start1, end1;
        if (horizontal) {
            start1 = slotRect.left;
            end1 = slotRect.right;
        } else {
            start1 = slotRect.top;
            end1 = slotRect.bottom;
        }

        if (viewSize >= end1 - start1) {
            if (start1 < beg)
                beg = start1;
            else if (end1 > end)
                beg = end1 - viewSize;
        }

        scrollTo(beg);
    }

    public void cancelScroll() {
        if (flinger != null) {
            flinger.forceFinish();
        }
    }

    public void setListener(SlotViewListener listener) {
        this.listener = listener;
    }

    public void setModel(AlbumSpec model) {
        layout.setSpec(model);
    }

    /**
     * Restarts the zoom animation so entries blend between their start bounds and the new layout's
     * targets; redraws only if entries exist.
     */
    public void setItemLayout(ItemLayout layout) {
        itemLayout = layout;
        zoomAnim = new ProgressAnimation();
        zoomAnim.start();
        if (itemMap.size() != 0)
            invalidate();
    }

    /**
     * Plays the move of the items from where the item layout puts them again.
     */
    public void startAnimation() {
        zoomAnim = new ProgressAnimation();
        zoomAnim.start();
        invalidate();
    }

    public boolean isAnimating() {
        return zoomAnim != null && zoomAnim.isActive();
    }

    /**
     * Brings the spec's slot into view once, at the next slot count.
     */
    public void setSlotSpec(SlotSpec spec) {
        if (spec != null && spec.enabled) {
            spec.enabled = false;
            setPendingFocus(spec.index);
        }
    }

    /**
     * Places the grid at top in its parent, width by height, with side paddings.
     */
    public void setSlotArea(int side, int top, int width, int height) {
        setSlotPadding(side, 0);
        layout(0, top, width, top + height);
    }

    /**
     * toolbarOffset becomes minus the toolbar height for either value; handleDrag sets it to 0 on
     * a move.
     */
    public void setToolbarVisible(boolean visible) {
        toolbarVisible = visible;
        toolbarOffset = -toolbarHeight;
    }

    public void setPendingFocus(int i) {
        pendingFocus = i;
    }

    /**
     * A down on the shown thumb's hit area, and every later event until its up, goes to
     * handleDrag; other events reach the gesture detector and reset fling and scrollbar timing.
     * Every event is consumed.
     */
    @Override
    protected boolean onTouchEvent(MotionEvent event) {
        if ((scrollbarVisible) && (event.getAction() == MotionEvent.ACTION_DOWN)
                && (isInToolbar(event))) {
            touchIntercepted = true;
            handleDrag(event);
        } else if (touchIntercepted) {
            handleDrag(event);
        } else {
            touchIntercepted = false;
            if (touchListener != null)
                touchListener.onExit();
            gestureDetector.onTouchEvent(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    wasFlinging = !flinger.isFinished2();
                    flinger
                            .forceFinish();
                    touchDownTime = SystemClock.uptimeMillis();
                    touchUpTime = 0;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_UP:
                    scroller.release();
                    touchUpTime = SystemClock.uptimeMillis();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchY = event.getY();
                    dragging = true;
                    break;
            }
        }
        return true;
    }

    public void setTabMode(int mode) {
        tabMode = mode;
    }

    public void setSlotPadding(int sidePadding, int topBottomPadding) {
        layout.setPadding(sidePadding, topBottomPadding);
    }

    public void setRangeListener(DataSource listener) {
        layout.setDataSource(listener);
    }

    public boolean isInToolbar(MotionEvent event) {
        int x = Math.round(event.getRawX());
        int y = Math.round(event.getRawY());
        return scrollbarBounds.contains(x, y);
    }

    public void setEmptyTitle(int resId) {
        emptyTitle = StringTexture.newInstance(context.getString(SlotView2.getEmptyTextRes(resId)),
                context.getResources().getDimensionPixelSize(
                        com.tencent.qqgallery.R.dimen.default_middle_textsize),
                0xFF5F5F5F);
    }

    // Scrolls the content while the scrollbar thumb is being dragged.
    public void handleDrag(MotionEvent event) {
        // Uses the masked action, unlike onTouchEvent; an up ends the interception so later
        // touches take the normal path.
        int action = event.getAction();
        float y = event.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = SystemClock.uptimeMillis();
                touchUpTime = 0;
                wasFlinging = !flinger.isFinished2();
                flinger
                        .forceFinish();
                touchY = y;
                break;
            case MotionEvent.ACTION_UP:
                touchUpTime = SystemClock.uptimeMillis();
                touchIntercepted = false;
                scroller.release();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                toolbarOffset = 0;
                float diff = touchY - y;
                // Moves under 1 px leave touchY unchanged, so slow drags accumulate until they
                // reach a pixel.
                if (Math.abs(diff) >= 1.0F) {
                    int scrollRange = layout.getContentHeight();
                    int viewRange = layout.getViewHeight();
                    // Scales finger travel by content overflow over track length: content 3000,
                    // view 1000, slot height 200, top margin 0 give d 900, so a 10 px move up
                    // gives -22.2, rounded to -22 before clampScroll.
                    float d = viewRange - layout.getSlotHeight() / 2 - layout.getTopMargin();
                    float change = -(diff * (scrollRange - viewRange) / d);
                    int nextPosition = this.flinger
                            .clampScroll(
                                    Math.round(change), 0, layout.getScrollLimit());
                    // A nonzero clamped value goes to the edge effect as a pull when scrollMode is
                    // 0.
                    if ((scrollMode == 0) && (nextPosition != 0))
                        scroller.onPull(nextPosition);
                    invalidate();
                    touchY = y;
                }
        }
    }

    public void setEmptyIcon(int res) {
        emptyIcon = new ResourceTexture(context, res);
    }

    public void showEmptyHint() {
        emptyHintVisible = true;
        invalidate();
    }

    public void hideEmptyHint() {
        emptyHintVisible = false;
    }
}
