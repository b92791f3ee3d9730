/*
 * A GLView that draws a scrollable grid of slot items, with a header band above the content, a
 * loading or end marker below it, an empty-state hint and a draggable scroll bar. Each render()
 * frame advances mScroller, lets a pull-refresh animation override it, commits the result to
 * mScrollX or mScrollY, feeds edge hits into mFlingScroller, then draws everything in content
 * coordinates and asks for another frame while anything still moves. Touches go either to
 * handleScrollTouch, when they start on the visible bar, or to the gesture detector and the
 * pull-release logic in onTouchEvent. Touch-down and touch-up times decide when the bar is shown,
 * and mLayout supplies every slot rectangle and scroll limit.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.gallery.common.util.MathUtils;
import com.tencent.camera.gallery3d.anim.Animation3;
import com.tencent.camera.gallery3d.anim.QOverShootInterpolator;
import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.camera.gallery3d.util.ListFactory;
import com.tencent.camera.gallery3d.util.SlotList;
import com.tencent.qqgallery.R;

import java.util.ArrayList;
import java.util.HashMap;

// Scrollable slot grid with a pull-to-refresh header, empty-state hints and a draggable scroll bar.
public class SlotView2 extends GLView {
    /**
     * After the finger lifts, the scroll bar stays fully shown for this long and then slides out
     * over SROLL_BAR_ANIM_MS, so it is visible for 1800 ms in all.
     */
    private static final long SROLL_BAR_GAP_MS = 1500L;
    private static final long SROLL_BAR_ANIM_MS = 300L;
    
    // offset
    private static final int PULL_REFRESH_OFFSET_STATE_LEAVE = -2;

    /**
     * View type whose empty state shows the cloud title and five tip lines instead of the plain
     * icon and text.
     */
    private static final int VIEW_TYPE_CLOUD = 4;
    /**
     * In the tab header this marks the left tab as pressed; in pull-refresh it means the user is
     * still pulling, and the header switches between the pull and leave texts.
     */
    private static final int VIEW_MODE_TIME = 1;
    /**
     * In the tab header this marks the right tab as pressed; in pull-refresh it is set when a
     * release passes the threshold and means a refresh is running, until endPullRefresh resets it.
     */
    private static final int VIEW_MODE_FOLDER = 2;
    /**
     * The only scroll mode used here; it enables edge absorption in render and overscroll pulls in
     * handleScrollTouch.
     */
    private static final int SCROLL_MODE_FLING = 0;
    /**
     * Bit in an item's render result asking to be drawn again in a later pass of the same frame.
     */
    private static final int PASS_FLAG_NEXT = 1;
    /**
     * Bit in an item's render result asking for another frame.
     */
    private static final int PASS_FLAG_REDRAW = 2;
    private static final int COLOR_GREY = 0xFF5F5F5F;
    private static final int COLOR_DARK_GREY = 0xFF232323;
    
    // icon
    
    private ResourceTexture mCloudEndIcon;
    // refresh icon
    private ResourceTexture mRefreshIcon;   
    
    // tab
    // tab bg texture  
    private ResourceTexture mLeftTabNormal;
    private ResourceTexture mLeftTabPressed;
    private ResourceTexture mRightTabNormal;
    private ResourceTexture mRightTabPressed;
    
    private ResourceTexture mScrollBar;
    
    /**
     * Space kept between the scroll bar and the right edge; it is added to the bar width when
     * placing the bar and its hit rectangle.
     */
    public int mScrollBarGap ;
    
    // text
    
    // refresh word texts
    private StringTexture mPullText;
    private StringTexture mLeaveText;
    private StringTexture mRefreshNowText;
    private StringTexture mLoadingText;
    private StringTexture mNoMoreText;
    
    // animation
    private Animation3 mScrollAnim;
    private Animation3 mArrowAnim;
    private Animation3 mArrowUpAnim;
    private Animation3 mArrowDownAnim;
    private QOverShootInterpolator mOvershootInterpolator;
    /**
     * Created and started by setTransformer; render reads its value each frame as the blend factor
     * that drawItem passes to Position.interpolate.
     */
    private SpringAnimation mOverscrollAnim = null;
    
    private final GestureDetector             mGestureDetector;
    private static final int LOADING_STATE_LOADING = 1;
    private static final int LOADING_STATE_LOADED = 2;

    /**
     * Height of the header band above the content and of the loading row below it; also the unit
     * for the pull-refresh threshold and the held-open refresh position.
     */
    static final int DIM_UNIT = DensityUtils.dpToPx(45);
    final FlingScroller mFlingScroller = new FlingScroller();    
    /**
     * Maps each data item to its SlotItem so removeItem can find and release it.
     */
    private final HashMap<ItemInfo, SlotItem> mItemMap = new HashMap<ItemInfo, SlotItem>();
    public SlotList mVisibleItems = ListFactory.create();
    
    /**
     * Items that asked for another pass; swapped with mNextPendingList after each pass so the loop
     * reuses both lists instead of allocating.
     */
    private ArrayList<SlotItem> mPendingList = new ArrayList<SlotItem>();
    private ArrayList<SlotItem> mNextPendingList = new ArrayList<SlotItem>();
    
    /**
     * Whether the last frame still needed redrawing; render fires the pull listener's onEnter on
     * the first idle frame after an animating one.
     */
    private boolean mPrevNeedsRedraw = false;
    private final Position mTempPosition = new Position();    
    protected final SlotLayout2 mLayout = new SlotLayout2(this);

    /**
     * Slot to scroll to on the next onSlotPressed; -1 means none.
     */
    private int mPendingSlot = -1;
    int mScrollMode = SCROLL_MODE_FLING;
    protected boolean mEnabled = false;
    /**
     * Top of the view from the last layout; the scroll bar is drawn only when this is positive,
     * and it shifts the bar's hit rectangle down.
     */
    public int mTopPadding = 0;
    protected SlotListener mListener;
    private boolean mScrollBarShown = false;
    /**
     * Hit area of the scroll bar, refreshed on each frame that draws the bar and tested against
     * raw touch coordinates; it reaches mScrollBarMargin past the right edge to make the bar
     * easier to grab.
     */
    private Rect mScrollBarRect = new Rect();
    private ItemLayout mTransformer;
    ScrollCallback mScrollListener;
    StateListener mPullListener;
    
    /**
     * While mPullRefresh is set, the value mScrollAnim produced on the last frame; onTouchEvent
     * only runs the pull-release logic when it lies beyond the threshold.
     */
    int mScrollPos = 0;
    int mScrollUnit = DIM_UNIT;
    int mViewMode = VIEW_MODE_TIME;
    /**
     * Scratch x origin that render recomputes before each centred header, loading or end element.
     */
    int mContentLeft;
    private boolean mShowEmptyIcon = false;
    private int mEmptyTop = 0;
    /**
     * When set, mScrollAnim drives the scroll position in render and the header shows the
     * pull-refresh arrow and texts, unless mIsHorizontal selects the tab header.
     */
    boolean mPullRefresh;
    Context mContext;
    /**
     * True from an ACTION_DOWN on the visible scroll bar until handleScrollTouch sees ACTION_UP;
     * meanwhile every event goes to the bar drag and not to the gesture detector.
     */
    private boolean mConsumingDrag = false;
    public boolean mInitialized;
    boolean mIsPressing;
    boolean mIsHorizontal;
    
    /**
     * LOADING_STATE_LOADING draws the loading text below the content, LOADING_STATE_LOADED draws
     * the end icon, and any other value draws neither.
     */
    private int mLoadingState;
    /**
     * Time of the last touch-down; while it is later than mTouchUpTime the finger is down and the
     * scroll bar stays visible.
     */
    private long mTouchDownTime;
    /**
     * Reset to 0 on each touch-down and set on touch-up; the scroll bar's slide-out is timed from
     * it.
     */
    private long mTouchUpTime;
    private float mLastTouchY;

    private int mScrollBarMargin = DensityUtils.dpToPx(30);
    /**
     * Set by showEmptyView and cleared by any frame that finds visible items, so the empty hint
     * appears only after an explicit request.
     */
    private boolean mNeedEmptyDraw = false;
    /**
     * Scroll offset of the previous pull-refresh frame, used to notice when the threshold is
     * crossed and to start the matching arrow flip.
     */
    private int mLastScrollY;
    protected final ScrollerWrapper mScroller;
    private int mViewType;
    private StringTexture mTimeText;
    private StringTexture mNameText;
    private StringTexture mHistoryText;
    private DrawableTexture mToolbarBg;
    // time and folder tab
    private ResourceTexture mTimeIconNormal;
    private ResourceTexture mTimeIconPressed;
    private ResourceTexture mAllIconNormal;
    private ResourceTexture mAllIconPressed;
    private DrawableTexture mToolbarSecondBg;
    private DrawableTexture mToolbarTabBg;   
    
    private ResourceTexture mEmptyIcon;
    private StringTexture mEmptyText;
    

    private StringTexture mCloudNoPhotoText;
    private StringTexture mCloudTip1;
    private StringTexture mCloudTip2;
    private StringTexture mCloudTip3;
    private StringTexture mCloudTip4;
    private StringTexture mCloudTip5;
    
    /**
     * Builds every texture the view may draw up front, so render only measures and draws. The
     * cloud texts are created only for VIEW_TYPE_CLOUD, and render reads them only when mViewType
     * is cloud, so the two checks must stay in step.
     */
    public SlotView2(Context context, int viewType) {
        mContext = context;
        mGestureDetector = new GestureDetector(context, new SlotGestureListener(this));
        mScroller = new ScrollerWrapper(context);
        
        mToolbarBg = new DrawableTexture(context, R.drawable.hiden_toolbar_bg);
        mToolbarSecondBg = new DrawableTexture(context, R.drawable.hiden_toolbar_second_bg);
        mToolbarTabBg = new DrawableTexture(context, R.drawable.hiden_toolbar_tab_bg);
        
        mTimeIconNormal = new ResourceTexture(context, R.drawable.icon_time_normal);
        mTimeIconPressed = new ResourceTexture(context, R.drawable.icon_time_pressed);
        mAllIconNormal = new ResourceTexture(context, R.drawable.icon_all_normal);
        mAllIconPressed = new ResourceTexture(context, R.drawable.icon_all_pressed);
        // refresh icon
        mRefreshIcon = new ResourceTexture(context, R.drawable.refresh_icon_down);
        mCloudEndIcon = new ResourceTexture(context, R.drawable.cloud_end);
        mLeftTabNormal = new ResourceTexture(context, R.drawable.left_tab2_normal);
        mLeftTabPressed = new ResourceTexture(context, R.drawable.left_tab2_pressed);
        mRightTabNormal = new ResourceTexture(context, R.drawable.right_tab2_normal);
        mRightTabPressed = new ResourceTexture(context, R.drawable.right_tab2_pressed);
        
        if (viewType == VIEW_TYPE_CLOUD) {
            mEmptyIcon = new ResourceTexture(context, R.drawable.ic_gallery_empty2);
        } else {
            mEmptyIcon = new ResourceTexture(context, R.drawable.ic_gallery_empty2);
        }
        // The hint text comes from getEmptyTextRes, so the cloud and non-cloud hints differ even
        // though both use the same icon resource.
        mEmptyText = StringTexture.newInstance(context.getString(getEmptyTextRes(viewType)),
                context.getResources().getDimensionPixelSize(R.dimen.default_middle_textsize),
                COLOR_GREY);
        if (viewType == VIEW_TYPE_CLOUD) {
            initCloudTexts(context);
        }
        
        mViewType = viewType;
        mTimeText = StringTexture.newInstance(context.getString(R.string.other_foler_time),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_middle_textsize), 
                Color.BLACK);
        mTimeText.setShadowLayer(1f, 0f, 2f, Integer.MAX_VALUE);
        
        mNameText = StringTexture.newInstance(context.getString(R.string.other_foler_name),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_middle_textsize), 
                Color.BLACK);
        mNameText.setShadowLayer(1f, 0f, 2f, Integer.MAX_VALUE);
        mHistoryText = StringTexture.newInstance(context.getString(R.string.history_visit),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_middle_textsize), 
                Color.BLACK);
        mHistoryText.setShadowLayer(1f, 0f, 2f, Integer.MAX_VALUE);
        
        // refresh word texts
        mPullText = StringTexture.newInstance(context.getString(R.string.refresh_pull),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_middle_textsize), 
                COLOR_DARK_GREY);
        mPullText.setShadowLayer(1f, 0f, 2f, Integer.MAX_VALUE);
        mLeaveText = StringTexture.newInstance(context.getString(R.string.refresh_leave),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_middle_textsize), 
                COLOR_DARK_GREY);
        mLeaveText.setShadowLayer(1f, 0f, 2f, Integer.MAX_VALUE);
        mRefreshNowText = StringTexture.newInstance(context.getString(R.string.refresh_now),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_middle_textsize), 
                COLOR_DARK_GREY);
        mRefreshNowText.setShadowLayer(1f, 0f, 2f, Integer.MAX_VALUE);
        mLoadingText = StringTexture.newInstance(context.getString(R.string.loading_now),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_middle_textsize), 
                COLOR_DARK_GREY);
        mLoadingText.setShadowLayer(1f, 0f, 2f, Integer.MAX_VALUE);
        mNoMoreText = StringTexture.newInstance(context.getString(R.string.no_more_pictures),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_middle_textsize), 
                COLOR_DARK_GREY);
        mNoMoreText.setShadowLayer(1f, 0f, 2f, Integer.MAX_VALUE);
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        mScrollBar = new ResourceTexture(context, R.drawable.mscrollerbar);
        
        mScrollBarShown = false;
        
        mScrollBarGap = DensityUtils.dpToPx(4);
        // refresh animations
        mOvershootInterpolator = new QOverShootInterpolator();
        // The arrow flips 0 to 180 degrees when a pull crosses the threshold and 180 back to 0
        // when it comes back, each over 300 ms with an overshoot easing.
        mArrowUpAnim = new Animation3(0, 180, 300);
        mArrowUpAnim.setInterpolator(mOvershootInterpolator);
        mArrowDownAnim = new Animation3(180, 0, 300);
        mArrowDownAnim.setInterpolator(new QOverShootInterpolator());
    }
    
    /**
     * The text of the empty hint for a view type: the cloud's own for the cloud, else that of an
     * empty gallery.
     */
    static int getEmptyTextRes(int viewType) {
        return viewType == VIEW_TYPE_CLOUD ? R.string.cloud_no_photo : R.string.gallery_empty;
    }

    public void setViewMode (int viewMode) {
        mViewMode = viewMode;
    }

    /**
     * The refresh that a pull asked for has ended: the header springs back, as on a release short
     * of the threshold, and the next pull shows the pull and release texts again.
     */
    public void endPullRefresh() {
        setViewMode(VIEW_MODE_TIME);
        if (mScrollAnim != null) {
            mScrollAnim.forceStop();
        }
        // Springs from wherever the scroller now sits back to 0 over 400 ms; render applies it
        // frame by frame through mScroller.stopAt, but only while mPullRefresh is set.
        mScrollAnim = new Animation3(mScroller.getCurrX2(), 0, 400);
        mScrollAnim.setInterpolator(mOvershootInterpolator);
        mScrollAnim.start();
        invalidate();
    }
    
    protected void onScrolled(int width, int height) {
        
    }

    /**
     * Drops the map entry for the data item and releases its SlotItem; a data item that is not in
     * the map is ignored.
     */
    public void removeItem(ItemInfo dataItem) {
        SlotItem item = mItemMap.remove(dataItem);

        if (item != null) {
            item.release();
        }
    }
    public void setScrollListener (ScrollCallback listener) {
        mScrollListener = listener;
    }
    
    @Override
    public void addComponent(GLView component) {
        throw new UnsupportedOperationException();
    }   
 
    /**
     * Clears the cache, then stores each visible item's position under its identity, converted
     * from content to view coordinates by subtracting the current scroll offsets.
     */
    public void forEachItem(SlotPositionCache cache) {
        cache.clear();
        SlotList list = mVisibleItems;
        SlotItem item = (SlotItem) list.head();
        Position tempPos = new Position();

        while (item != null) {
            tempPos.set(item.position);
            tempPos.x -= mScrollX;
            tempPos.y -= mScrollY;
            cache.putPosition(item.item.getIdentity(), tempPos);
            item = (SlotItem) list.next(item);
        }
    }
    
    /**
     * Steps in order: advance the scroller and any pull-refresh animation, commit the scroll,
     * absorb edge hits, then draw the header, the loading or end marker, the items in passes, the
     * empty state and the scroll bar. It requests a new frame while any of these still moves.
     */
    @Override
    protected void render(GLCanvas canvas) {
        super.render(canvas);
        boolean isHorizontal = mLayout.isHorizontal();
        long animTime = canvas.currentAnimationTimeMillis();
        // Advances the scroller to this frame's time; more stays true while it still has motion
        // left.
        boolean more = mScroller.computeScrollOffset2(animTime);
        // Scroll offset before this frame's update, compared below to catch the frame on which the
        // scroller lands on an edge.
        int oldX = isHorizontal ? mScrollX : mScrollY;
     
        if ( mPullRefresh ) {
            // The pull-refresh animation overrides the scroller: its value is pinned as the
            // scroller position, so the following setScrollPosition picks it up.
            if (mScrollAnim != null && mScrollAnim.isActive()) {
                mScrollAnim.calculate(animTime);
                mScrollPos = (int) mScrollAnim.get();
                mScroller.stopAt(mScrollPos);
                invalidate();
            }
        }
        
        // Commits the scroller's position without forcing, so the layout and scroll listener hear
        // only about real changes.
        setScrollPosition(mScroller.getCurrX2(), false);

        boolean flingMore = false;
        if (mScrollMode == SCROLL_MODE_FLING) {
            int currentX = isHorizontal ? mScrollX : mScrollY;
            int limitX = mLayout.getScrollLimit();

            // True only on the frame that reaches an edge, for example oldX 120 and currentX 0 at
            // the top; the scroller's velocity is handed to mFlingScroller, negated at the far
            // limit so the bounce points the other way.
            if ((oldX > 0 && currentX == 0) || (oldX < limitX && currentX == limitX)) {
                float v = mScroller.getVelocity();
                if (currentX == limitX) {
                    v = -v;
                }

                if (!Float.isNaN(v)) {
                    mFlingScroller.onAbsorb(v);
                }
            }

            // flingMore stays true while the edge effect still animates; it is also passed to
            // drawItem, which then uses the fling transform instead of a plain translation.
            flingMore = mFlingScroller.advanceAnimation();
        }
 
        boolean more2 = more | flingMore;
        
        // With no overscroll spring the blend factor stays 1.0.
        float scaleScroll = 1.0f;

        if (mOverscrollAnim != null) {
            boolean y = mOverscrollAnim.calculate(animTime);
            scaleScroll = mOverscrollAnim.value;
            more2 |= y;
        }

        // Draw the slots.        
        if (isHorizontal) {
            // Moves the canvas by the scroll offset so the header, items and markers below are
            // drawn in content coordinates; the translation is undone after the empty state.
            canvas.translate(-mScrollX, 0, 0);
        } else {
            canvas.translate(0, -mScrollY, 0);
        }
        
        // draw top refresh icon
        if (mScrollY < 0) {
            // Horizontal mode draws a two-tab toolbar in the header instead of the pull-refresh
            // arrow.
            if (mIsHorizontal) {
                int totalWidth = getWidth();
                int arrowWidth = DensityUtils.dpToPx(3);
                canvas.drawTexture(mToolbarBg, -20, -DIM_UNIT, totalWidth + 50, DIM_UNIT);
                //tab icons
                
                mContentLeft = totalWidth / 7;
                int tabWidth = (totalWidth - mContentLeft * 2) / 2;
                int toolbarY = -( DIM_UNIT - (DIM_UNIT - mToolbarSecondBg.getHeight() ) / 2);
                // Horizontal gap that centres the icon and label together inside a tab.
                int tabIconInTab = ( tabWidth - mTimeIconNormal.getWidth() - mTimeText.getWidth() ) / 2;
                // Centres an element vertically in the header band: with DIM_UNIT 90 and a 30px
                // text this is -(90 - 30) = -60, so the text spans -60 to -30.
                int textY = -( DIM_UNIT - (DIM_UNIT - mTimeText.getHeight() ) / 2);
                int tabY = -( DIM_UNIT - (DIM_UNIT - mToolbarTabBg.getHeight() ) / 2);
        
                if (mViewMode == VIEW_MODE_TIME) {
                    mLeftTabPressed.draw(canvas, mContentLeft, tabY, tabWidth, mLeftTabPressed.getHeight());
                    canvas.drawTexture(mTimeIconPressed, 
                            mContentLeft + tabIconInTab - arrowWidth,
                            textY, 
                            mTimeIconPressed.getWidth(), mTimeIconPressed.getHeight());
                } else {
                    mLeftTabNormal.draw(canvas, mContentLeft, tabY, tabWidth, mLeftTabNormal.getHeight());
                    canvas.drawTexture(mTimeIconNormal, 
                            mContentLeft + tabIconInTab - arrowWidth,
                            textY, 
                            mTimeIconNormal.getWidth(), mTimeIconNormal.getHeight());
                }
                canvas.drawTexture(mTimeText, 
                        mContentLeft + tabIconInTab + mTimeIconNormal.getWidth(),
                        textY + (int) DensityUtils.dpToPx(1.5f),
                        mTimeText.getWidth(), mTimeText.getHeight());
                
                // Recomputed for the right tab, whose icon and label widths differ from the left
                // ones.
                tabIconInTab = ( tabWidth - mAllIconNormal.getWidth() - mNameText.getWidth() ) / 2;
                if (mViewMode == VIEW_MODE_FOLDER) {
                    mRightTabPressed.draw(canvas, mContentLeft + tabWidth, tabY, tabWidth, mRightTabPressed.getHeight());
                    canvas.drawTexture(mAllIconPressed, 
                            mContentLeft + tabWidth + tabIconInTab - arrowWidth,
                            textY, 
                            mAllIconPressed.getWidth(), mAllIconPressed.getHeight());
                } else {
                    mRightTabNormal.draw(canvas, mContentLeft + tabWidth, tabY, tabWidth, mRightTabNormal.getHeight());             
                    canvas.drawTexture(mAllIconNormal, 
                            mContentLeft + tabWidth + tabIconInTab - arrowWidth,
                            textY, 
                            mAllIconNormal.getWidth(), mAllIconNormal.getHeight());
                }
                canvas.drawTexture(mNameText, 
                        mContentLeft + tabWidth + tabIconInTab + mAllIconNormal.getWidth(),
                        textY + (int) DensityUtils.dpToPx(1.5f),
                        mNameText.getWidth(), mNameText.getHeight());
                             
            }else if ( mPullRefresh ) {
                // Centres the pull texts using the width of mPullText; the other texts start at
                // the same x.
                mContentLeft = (getWidth() - mPullText.getWidth()) / 2;
                int iconWidth = mRefreshIcon.getWidth();
                int iconHeight = mRefreshIcon.getHeight();
                int textYOffset = - (DIM_UNIT - (DIM_UNIT - mLeaveText.getHeight()) / 2);
                int startX = mContentLeft;
                // Threshold for releasing into a refresh, -180 with DIM_UNIT at 90.
                int currentUpperLimitLength = DIM_UNIT * PULL_REFRESH_OFFSET_STATE_LEAVE;
                int degree = 0;
                
                if (mViewMode == VIEW_MODE_TIME) {
                    // Short of the threshold, the header shows the pull text with the arrow at 0
                    // degrees; beyond it, the leave text with the arrow at 180. Crossing is
                    // detected against the previous frame: going from -170 to -190 starts the 0 to
                    // 180 flip.
                    if (mScrollY > currentUpperLimitLength) {
                        if (mLastScrollY < currentUpperLimitLength) {
                            mArrowAnim = mArrowDownAnim;
                            mArrowAnim.forceStop();
                            mArrowAnim.start();
                        }
                        degree = 0;
                        mLastScrollY = mScrollY;
                        canvas.drawTexture(mPullText, startX, textYOffset, mPullText.getWidth(), mPullText.getHeight());
                    } else {
                        if (mLastScrollY > currentUpperLimitLength) {
                            mArrowAnim = mArrowUpAnim;
                            mArrowAnim.forceStop();
                            mArrowAnim.start();
                        }
                        degree = 180;
                        mLastScrollY = mScrollY;
                        canvas.drawTexture(mLeaveText, startX, textYOffset, mLeaveText.getWidth(), mLeaveText.getHeight());
                    }

                } else {
                    // Refresh running: the refresh-now text with the arrow fixed at 180 degrees.
                    degree = 180;
                    canvas.drawTexture(mRefreshNowText, startX, textYOffset, mRefreshNowText.getWidth(), mRefreshNowText.getHeight());
                }
                
                // Arrow pivot: horizontally centred over the text and raised above it by the text
                // height plus 25dp; the icon is drawn centred on this point so it turns in place.
                int x = mContentLeft + mPullText.getWidth() / 2;
                int y = iconHeight / 2 + textYOffset - mPullText.getHeight() - DensityUtils.dpToPx(25);
                Matrix matrix = new Matrix();
                canvas.save(5);
                canvas.translate(x, y, 0);
                
                // While a flip animation runs, its angle replaces the fixed degree so the arrow
                // turns smoothly.
                if ( mArrowAnim != null && mArrowAnim.isActive()) {
                    mArrowAnim.calculate(animTime);
                    float dgr = mArrowAnim.get();
                    canvas.rotate(dgr, 0, 0, 1);
                    matrix.setRotate(dgr);
                } else {
                    canvas.rotate(degree, 0, 0, 1);
                    matrix.setRotate(degree);
                }
                canvas.drawTexture(mRefreshIcon, -iconWidth / 2, -iconHeight / 2, iconWidth, iconHeight);
                canvas.translate(-x, -y, 0);
                canvas.restore();
            }
        }
        
        // The loading text and the end icon are centred in a DIM_UNIT-high band just below the
        // content bottom.
        if (mLoadingState == LOADING_STATE_LOADING) {
            mContentLeft = (getWidth() - mLoadingText.getWidth()) / 2;
            int loadingY = mLayout.getContentBottom()
                    + (DIM_UNIT - mLoadingText.getHeight()) / 2;
            int loadingX = mContentLeft;
            canvas.drawTexture(mLoadingText, 
                    loadingX, loadingY, 
                    mLoadingText.getWidth(), mLoadingText.getHeight());
        } else if (mLoadingState == LOADING_STATE_LOADED) {
            mContentLeft = (getWidth() - mCloudEndIcon.getWidth()) / 2;
            int cloudEndY = mLayout.getContentBottom()
                    + (DIM_UNIT - mCloudEndIcon.getHeight()) / 2 + DensityUtils.dpToPx(5);
            int cloudEndX = mContentLeft;
            // The end icon is drawn only when its top lies below one view height, so short content
            // shows no end marker.
            if (cloudEndY > getHeight()) {
                canvas.drawTexture(mCloudEndIcon, 
                    cloudEndX, cloudEndY,
                    mCloudEndIcon.getWidth(), mCloudEndIcon.getHeight());
            }
        }
        
        SlotList slist = mVisibleItems;

        // Pass 0 draws every visible item from tail to head; items that request PASS_FLAG_NEXT are
        // queued for later passes.
        SlotItem item = (SlotItem) slist.tail();

        while (item != null) {

            int requestedPass = drawItem(canvas, item, scaleScroll, 0, flingMore);
            boolean needsRedraw = (requestedPass & PASS_FLAG_NEXT) != 0;
            if (needsRedraw) {
                mPendingList.add(item);
            }

            needsRedraw = (requestedPass & PASS_FLAG_REDRAW) != 0;
            more2 |= needsRedraw;
            item = (SlotItem) slist.prev(item);
        }
        
        // Each further pass redraws only the items queued by the previous one, with pass set to 1,
        // 2 and so on, until no item asks for more; the loop ends only when the items stop
        // returning PASS_FLAG_NEXT.
        int pass = 1;
 
        while (!mPendingList.isEmpty()) {
            int itemNum = mPendingList.size();
            
            for (int i = 0; i < itemNum; ++i) {
                item = mPendingList.get(i);
                int requestedPass = drawItem(canvas, item, scaleScroll, pass, flingMore);
                if ((requestedPass & PASS_FLAG_NEXT) != 0) {
                    mNextPendingList.add(item);
                }

                more2 |= (requestedPass & PASS_FLAG_REDRAW) != 0;
            }

            mPendingList.clear();

            ArrayList<SlotItem> container = mNextPendingList;
            mNextPendingList = mPendingList;
            mPendingList = container;
            pass = pass + 1;
        }

        // The empty state is drawn only when no item is visible and showEmptyView armed it; any
        // frame with items clears the flag, so a later empty list needs another showEmptyView
        // call.
        if ((mVisibleItems.tail() == null) && mNeedEmptyDraw) {
            int imageTop;
            if (mViewType == VIEW_TYPE_CLOUD) {
                // The block is centred vertically from the sum of its parts plus a fixed allowance
                // for the gaps between them, and the allowance is smaller when the icon is hidden.
                if (mShowEmptyIcon) {
                    int height = mEmptyIcon.getHeight()
                            + mCloudNoPhotoText.getHeight()
                            + mCloudTip1.getHeight()
                            + mCloudTip2.getHeight()
                            + mCloudTip3.getHeight()
                            + mCloudTip4.getHeight()
                            + mCloudTip5.getHeight() + 80;
                    mEmptyTop = (getHeight() - height) / 2;
                } else {
                    int height = 
                               mCloudNoPhotoText.getHeight()
                            + mCloudTip1.getHeight()
                            + mCloudTip2.getHeight()
                            + mCloudTip3.getHeight()
                            + mCloudTip4.getHeight()
                            + mCloudTip5.getHeight() + 60;
                    mEmptyTop = (getHeight() - height) / 2;
                }
                // All tip lines start at the x that centres the fourth tip, so they share one left
                // edge instead of each being centred.
                int tipLeft = (getWidth() - mCloudTip4.getWidth()) / 2;
                int height = mEmptyIcon.getHeight();
                int width = mEmptyIcon.getWidth();
                imageTop = mEmptyTop;
                if (mShowEmptyIcon) {
                    canvas.drawTexture(mEmptyIcon, (getWidth() - width) / 2, imageTop, width, height);
                }
                height = mCloudNoPhotoText.getHeight();
                width = mCloudNoPhotoText.getWidth();
                if (mShowEmptyIcon) {
                    imageTop += (mEmptyIcon.getHeight() + 20);
                }
                canvas.drawTexture(mCloudNoPhotoText, 
                        (getWidth() - width) / 2, imageTop , width, height);
                
                height = mCloudTip1.getHeight();
                width = mCloudTip1.getWidth();
                imageTop += (mCloudNoPhotoText.getHeight() + 20);
                canvas.drawTexture(mCloudTip1, 
                        tipLeft, imageTop , width, height);
                height = mCloudTip2.getHeight();
                width = mCloudTip2.getWidth();
                imageTop += (mCloudTip1.getHeight() + 20);
                canvas.drawTexture(mCloudTip2, 
                        tipLeft, imageTop , width, height);
                height = mCloudTip3.getHeight();
                width = mCloudTip3.getWidth();
                imageTop += (mCloudTip2.getHeight() + 5);
                canvas.drawTexture(mCloudTip3, 
                        tipLeft, imageTop , width, height);
                height = mCloudTip4.getHeight();
                width = mCloudTip4.getWidth();
                imageTop += (mCloudTip3.getHeight() + 5);
                canvas.drawTexture(mCloudTip4, 
                        tipLeft, imageTop , width, height);
                height = mCloudTip5.getHeight();
                width = mCloudTip5.getWidth();
                imageTop += (mCloudTip4.getHeight() + 5);
                canvas.drawTexture(mCloudTip5, 
                        tipLeft, imageTop, width, height);
            } else {
                int height = mEmptyIcon.getHeight();
                int width = mEmptyIcon.getWidth();
                // Non-cloud empty state: the icon is centred 20px above the middle and the text
                // sits below it.
                canvas.drawTexture(mEmptyIcon, (getWidth() - width) / 2, (getHeight() - height) / 2 - 20, width, height);
                height = mEmptyText.getHeight();
                width = mEmptyText.getWidth();
                canvas.drawTexture(mEmptyText, (getWidth() - width) / 2, (getHeight() + mEmptyIcon.getHeight() - height) / 2 + 20 - 20, width, height);
                
            }
        } else {
            mNeedEmptyDraw = false;
        }
        
        // Undoes the scroll translation so the scroll bar is drawn in view coordinates.
        if (isHorizontal) {
            canvas.translate(mScrollX, 0, 0);
        } else {
            canvas.translate(0, mScrollY, 0);
        }
        
        if (more2) {
            invalidate();
        }
        
        // Fires onEnter once, on the first frame that needs no redraw after frames that did.
        if (mPrevNeedsRedraw && !more2 && mPullListener != null) {
            mPullListener.onEnter();
        }
        
        mPrevNeedsRedraw = more2;    
        long currentTime = SystemClock.uptimeMillis();
        
        boolean boolScrollBar = false;
        // The bar appears only with a positive top padding and content taller than the visible
        // area; the second check also keeps the divisor below from being zero.
        if (mTopPadding > 0 && mLayout != null && mLayout.mVisibleHeight > 0 
                && mLayout.mContentHeight > mLayout.mVisibleHeight) {
            
            // The bar's position is proportional to the scroll: offset 500, visible 1000, bar 100
            // and content 3000 give 500 * 900 / 2000 = 225. The clamp keeps it inside the track
            // when the offset runs past the limit.
            if (isRecentlyTouched()) {
                int scrollY = mLayout.mScrollOffset 
                        * (mLayout.mVisibleHeight - mScrollBar.getHeight())
                        / (mLayout.mContentHeight - mLayout.mVisibleHeight);
                if (scrollY > mLayout.mVisibleHeight - mScrollBar.getHeight()) {
                    scrollY = mLayout.mVisibleHeight - mScrollBar.getHeight();
                }
                int gap = mScrollBarGap;
                int scBarWidth = mScrollBar.getWidth() + gap;
                int scStart = getWidth() - scBarWidth;
                long deltaTime = currentTime - mTouchUpTime;
                
                // Slide the bar out during the last part of its visible time.
                if (deltaTime > SROLL_BAR_GAP_MS && deltaTime < SROLL_BAR_GAP_MS + SROLL_BAR_ANIM_MS ) {
                    
                    scStart = getWidth() - (int) (scBarWidth * 
                            (1 - (deltaTime - SROLL_BAR_GAP_MS) / (float) SROLL_BAR_ANIM_MS));
                }
               
                mScrollBar.draw(canvas, scStart, scrollY);
                mScrollBarShown = true; 
                
                // The hit rectangle keeps the fully shown position even while the bar slides out,
                // shifted down by mTopPadding.
                mScrollBarRect.left = getWidth() - scBarWidth;
                mScrollBarRect.right = getWidth() + mScrollBarMargin;
                mScrollBarRect.top = mTopPadding + scrollY;
                mScrollBarRect.bottom = scrollY + mScrollBar.getHeight() + mTopPadding;               
                boolScrollBar = true;
                
            } else {
                mScrollBarShown = false;
            }
        } else {
            mScrollBarShown = false;
        }
        
        // Keeps frames coming while the bar shows, so its slide-out and hiding happen without
        // further input.
        if (boolScrollBar) {
            // Should draw with more frames.
            invalidate();
        }
    }

    /**
     * Draws one item and returns the pass flags from its render. With a transformer, the
     * transformer's target position is taken in view coordinates, converted back to content
     * coordinates and blended with the layout position by scaleScroller into the shared
     * mTempPosition.
     */
    private int drawItem(GLCanvas canvas, SlotItem item,
            float scaleScroller, int pass, boolean bIsPulling) {
    	canvas.save(6);
        Position position = item.position;

        // Use the transformation mode when necessary and the default mode
        // looks good.
        if (mTransformer != null) {
            Position posTmp = mTempPosition;
            posTmp.set(item.position);
            posTmp.x -= mScrollX;
            posTmp.y -= mScrollY;
            Position inVideoViewT = mTransformer.getTargetPosition(item.item.getIdentity(), posTmp);
            inVideoViewT.x += mScrollX;
            inVideoViewT.y += mScrollY;
            position = mTempPosition;
            Position.interpolate(inVideoViewT, item.position, position, scaleScroller);
        }

        canvas.setAlpha(position.alpha);

        // While the edge effect animates, the fling scroller supplies the whole item transform in
        // place of the plain translation.
        if (bIsPulling) {
            canvas.multiplyMatrix(mFlingScroller.getTransform(position, item.target, mScrollX, mScrollY), 0);
        } else {
            canvas.translate(position.x, position.y, position.z);
        }
        
        canvas.rotate(position.angle, 0, 0, 1);
        int result = item.item.render(canvas, pass);
        canvas.restore();
        
        return result;
    }

    /**
     * Writes only the axis the layout scrolls along, then tells the layout and onScrollChanged.
     * force lets onSlotPressed push an unchanged position through again.
     */
    private void setScrollPosition(int position, boolean force) {
        boolean isHorizontal = mLayout.isHorizontal();
    
        if (force || (isHorizontal ? (position != mScrollX)
            : (position != mScrollY))) {
            if (isHorizontal) {
                mScrollX = position;
            } else {
                mScrollY = position;
            }
            mLayout.setScrollPosition(position);
            onScrollChanged(position);
        }
    }
    
    /**
     * Sizes the data item to the layout's slot size, then adds it to the draw list and to the map
     * used by removeItem.
     */
    public void addItem(Position initialPos, Position finalPos, ItemInfo dataItem) {
        dataItem.setSize(mLayout.getSlotWidth(), mLayout.getSlotHeight());
        SlotItem item = new SlotItem(dataItem, initialPos, finalPos);
        mVisibleItems.add(item);
        mItemMap.put(dataItem, item);
    }
    
    /**
     * A new spring starts on every call, even with a null transformer; drawItem blends positions
     * only when the transformer is not null. It redraws only if items exist.
     */
    public void setTransformer(ItemLayout transformer) {
        mTransformer = transformer;
        // spring animation
        mOverscrollAnim = new SpringAnimation();
        mOverscrollAnim.start();
        if (mItemMap.size() != 0) {
            invalidate();
        }
    }
    
    public void setSlotFilter(AlbumSetSpec filter) {
        mLayout.setFilter(filter);
    }

    /**
     * Also sets mScrollPos to one header height up.
     */
    public void setHorizontal(boolean isHorizontal) {
        mIsHorizontal = isHorizontal;
        mScrollPos = -DIM_UNIT;
    }
    
    /**
     * Runs only on the first layout or a size change. The midpoint of the old visible range, such
     * as 15 for slots 10 to 20, is kept and made visible again after the new size applies.
     */
    @Override
    protected void onLayout(
            boolean changeSize, int left, int top, int right, int bottom) {
        if (changeSize || !mInitialized) {
            mTopPadding = top;
            int slotCount = (mLayout.getVisibleStart() + mLayout.getVisibleEnd()) / 2;
            mLayout.setSize(right - left, bottom - top);
            makeSlotVisible(slotCount);
            onScrolled(right - left, bottom - top);
            if (mScrollMode == SCROLL_MODE_FLING) {
                mFlingScroller.setSize(right - left, bottom - top);
            }
            mInitialized = true;
        }
    }
    
    /**
     * Always consumes the event. A touch-down on the shown bar starts a bar drag that takes every
     * event until its ACTION_UP; other events go to the gesture detector, tell the pull listener
     * onExit, and then update the touch times and the pull-release state.
     */
    @Override
    protected boolean onTouchEvent(MotionEvent event) {
        if (mScrollBarShown && event.getAction() == MotionEvent.ACTION_DOWN 
                && isInScrollArea(event)) {
            mConsumingDrag = true;
            handleScrollTouch(event);
        } else if (mConsumingDrag) {
            handleScrollTouch(event);
        } else {
            mConsumingDrag = false;
            if (mPullListener != null) {
                mPullListener.onExit();
            }
            mGestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Records whether a scroll was still moving when the finger came down before
                    // stopping it.
                    mIsPressing = !mScroller.isFinished2();
                    mScroller.forceFinish();
                    mTouchDownTime = SystemClock.uptimeMillis();
                    mTouchUpTime = 0;
                    LogUtils.logDebug("SlotView", "ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_UP:
                    mFlingScroller.release();
                    // On release beyond the threshold, a scroller still at or past -2 * DIM_UNIT
                    // settles at -DIM_UNIT with the header held open, switches to the
                    // refresh-running mode and reports onPullRefresh; otherwise it springs back to
                    // 0. With DIM_UNIT 90, a release at -200 holds at -90.
                    if (mScrollPos < DIM_UNIT * PULL_REFRESH_OFFSET_STATE_LEAVE) {
                        if (mScrollAnim != null) {
                            mScrollAnim.forceStop();
                        }
                        if (mScroller.getCurrX2() <= DIM_UNIT * PULL_REFRESH_OFFSET_STATE_LEAVE) {
                            mScrollAnim = new Animation3(mScroller.getCurrX2(),
                                    -DIM_UNIT, 400);
                            mViewMode = VIEW_MODE_FOLDER;
                            if (mListener != null) {
                                mListener.onPullRefresh();
                            }
                        } else {
                            mScrollAnim = new Animation3(mScroller.getCurrX2(), 0, 400);
                        }
                        mScrollAnim.setInterpolator(mOvershootInterpolator);
                        mScrollAnim.start();
                    }
                    mTouchUpTime = SystemClock.uptimeMillis();
                    LogUtils.logDebug("SlotView", "ACTION_UP");
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mLastTouchY = event.getY();
                    break;
            }        
        }
        return true;
    }
    
    /**
     * Returns the layout's visible start value.
     */
    public int getSlotCount() {
        return mLayout.getVisibleStart();
    }

    /**
     * Centres the slot on the view; scrollTo then clamps. A slot spanning 1000 to 1200 in an 800px
     * view gives (2200 - 800) / 2 = 700. Indexes outside the slot count are ignored.
     */
    public void scrollToSlot(int idx) {
        int slotCount = mLayout.mSlotCount;
        if (idx < 0 || idx >= slotCount) {
            return;
        }
        Rect rect = mLayout.getSlotRect(idx);
        int viewSize = mLayout.isHorizontal() ? getWidth() : getHeight();
        
        int pos = mLayout.isHorizontal()
                ? (rect.left + rect.right - viewSize) / 2
                : (rect.top + rect.bottom - viewSize) / 2;
        scrollTo(pos);
    }

    /**
     * Uses raw screen coordinates, matching how mScrollBarRect is offset by mTopPadding.
     */
    public boolean isInScrollArea(MotionEvent event) {
        int x = Math.round(event.getRawX());
        int y = Math.round(event.getRawY());
        return mScrollBarRect.contains(x, y);
    }
    
    /**
     * Returns the layout's visible end value.
     */
    public int getScrollRange() {
        return mLayout.getVisibleEnd();
    }

    /**
     * Scrolls as little as possible to bring the slot fully into view: at offset 0 in an 800px
     * view, a slot spanning 900 to 1100 gives 1100 - 800 = 300. A slot larger than the view leaves
     * the offset where it is.
     */
    public void makeSlotVisible(int idx) {
        boolean isHorizontal = mLayout.isHorizontal();
        Rect rect = mLayout.getSlotRect(idx);
        int current = isHorizontal ? mScrollX : mScrollY;
        int length = isHorizontal ? getWidth() : getHeight();

        int start = isHorizontal ? rect.left : rect.top;
        int end = isHorizontal ? rect.right : rect.bottom;
        int itemLen = end - start;
        int pos = current;
        final int LEFT = current;
        final int RIGHT = current + length;

        if (length < itemLen) { // Cannot fit in.
            pos = LEFT;
        } else {
            if (start < LEFT) {
                pos = start;
            } else if (end > RIGHT) {
                pos = end - length;
            }
        }

        scrollTo(pos);
    }
    
    /**
     * Drags the content by the scroll bar. Finger movement is scaled by the ratio of the
     * scrollable range to the bar's track, so moving the bar by its track length sweeps the whole
     * content.
     */
    public void handleScrollTouch(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownTime = SystemClock.uptimeMillis();
                mTouchUpTime = 0;
                mIsPressing = !mScroller.isFinished2();
                mScroller.forceFinish();
                mLastTouchY = y;
                break;

            case MotionEvent.ACTION_UP:
                mTouchUpTime = SystemClock.uptimeMillis();
                mConsumingDrag = false;                
                mFlingScroller.release();
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                float diff = mLastTouchY - y;
                
                // Moves under one pixel are skipped without updating mLastTouchY, so small steps
                // add up until they count.
                if (Math.abs(diff) < 1) {
                    break;
                }
                // Map the scroll bar movement onto the content range.
                float move = - (diff * (mLayout.mContentHeight - mLayout.mVisibleHeight)
                        / (mLayout.mVisibleHeight - mLayout.mHeaderHeight / 2 - mLayout.mFooterHeight));
                // The amount pushed past 0 or the scroll limit comes back as overflow and drives
                // the edge effect.
                int overflow = mScroller.clampScroll(Math.round(move), 0,
                        mLayout.getScrollLimit());
                if (mScrollMode == SCROLL_MODE_FLING && overflow != 0) {
                    mFlingScroller.onPull(overflow);
                }
                invalidate();
                mLastTouchY = y;
                break;
        }
    }
    
    public int getScrollPosition() {
        return mScrollX;
    }

    /**
     * Clamps to the scrollable range and pins the scroller there, so the next render keeps this
     * position instead of moving it back.
     */
    public void scrollTo(int position) {
        position = MathUtils.clamp(position, 0, mLayout.getScrollLimit());
        mScroller.stopAt(position); 
        setScrollPosition(position, false);
    }
    
    public int getScrollY() {
        return mScrollY;
    } 
    
    /**
     * mScrollListener is called unchecked, so it must be set before the first scroll change.
     */
    protected void onScrollChanged(int position) {
        int limit = mLayout.getScrollLimit();
        mScrollListener.onScrollPositionChanged(position, limit);
    }
    
    public Rect getSlotRect(int idx) {
        return mLayout.getSlotRect(idx);
    }
  
    public void stopScroll() {
        if (mScroller != null) {
            mScroller.forceFinish();
        }
    }
    
    /**
     * Hands the index to the layout, runs any pending slot scroll, then forces the current
     * position through setScrollPosition so the layout and listener see it again even if it has
     * not changed.
     */
    public boolean onSlotPressed(int idx) {
        boolean flag = mLayout.setSlotCount(idx);
        if (mPendingSlot != -1) {
            scrollToSlot(mPendingSlot);
            mPendingSlot = -1;
        }
        setScrollPosition(mLayout.isHorizontal() ? mScrollX
                : mScrollY, true);
        return flag;
    }
    
    /**
     * True while the finger is down or within 1800 ms of the last release.
     */
    private boolean isRecentlyTouched() {
        return mTouchDownTime > mTouchUpTime 
               || SystemClock.uptimeMillis() - mTouchUpTime < SROLL_BAR_GAP_MS + SROLL_BAR_ANIM_MS;
    }
    
    /**
     * Arms the empty state; render draws it only while no items are visible.
     */
    public void showEmptyView() {
        mNeedEmptyDraw = true;
        invalidate();
    }

    /**
     * The title uses the middle text size and the five tips the small one; the constructor calls
     * this only for VIEW_TYPE_CLOUD, the only case in which render reads these textures.
     */
    private void initCloudTexts(Context context) {
        mCloudNoPhotoText = StringTexture.newInstance(
                context.getString(R.string.cloud_no_photo),
                context.getResources()
                    .getDimensionPixelSize(R.dimen.default_middle_textsize), 
                    COLOR_GREY);
        mCloudTip1 = StringTexture.newInstance(
                context.getString(R.string.cloud_no_photo_tips_1),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_small_textsize), 
                COLOR_GREY);
        mCloudTip2 = StringTexture.newInstance(
                context.getString(R.string.cloud_no_photo_tips_2),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_small_textsize), 
                COLOR_GREY);
        mCloudTip3 = StringTexture.newInstance(
                context.getString(R.string.cloud_no_photo_tips_3),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_small_textsize), 
                COLOR_GREY);
        mCloudTip4 = StringTexture.newInstance(
                context.getString(R.string.cloud_no_photo_tips_4),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_small_textsize), 
                COLOR_GREY);
        mCloudTip5 = StringTexture.newInstance(
                context.getString(R.string.cloud_no_photo_tips_5),
                context.getResources()
                .getDimensionPixelSize(R.dimen.default_small_textsize), 
                COLOR_GREY);
    }
}
