package com.tencent.camera.gallery3d.app;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.cache.PathList;
import com.tencent.camera.gallery3d.cache.ScanAlbumSet;
import com.tencent.camera.gallery3d.data.LocalMediaSource;
import com.tencent.camera.gallery3d.ui.AlbumSlotRenderer;
import com.tencent.camera.gallery3d.ui.GLCanvas;
import com.tencent.camera.gallery3d.ui.GLView;
import com.tencent.camera.gallery3d.ui.SlidingWindow;
import com.tencent.camera.gallery3d.ui.SlotListener;
import com.tencent.camera.gallery3d.ui.StringTexture;
import com.tencent.camera.gallery3d.ui.Viewport;
import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.qqgallery.R;

/**
 * The albums grid, the gallery's first page: each folder of pictures in the bucket cache, its
 * cover with its name and count. A tap opens the album; pulling the grid down scans the folders
 * again, its header closing when that scan has ended, and a new scan's broadcast reloads the grid.
 * The title bar's puzzle button turns on the puzzle selection: the pictures picked in the albums
 * gather in the bottom bar, and its puzzle button makes a puzzle of 2 to 4 of them.
 */
public class AlbumSetPage extends ActivityState implements ContentListener {
    static final String KEY_MEDIA_SET_PATH = "media-set-path";
    static final String KEY_PUZZLE = "puzzle";
    private static final int BACKGROUND = 0xFFEDEDED;
    private static final int CACHE_SIZE = 64;
    private static final int WINDOW_SIZE = 32;

    Gallery activity;
    GLView backgroundView;
    boolean clickEnabled = true;
    SlotWindowCache dataCache;
    Handler mainHandler;
    MediaSet2 mediaSet;
    int offsetX;
    int offsetY;
    float zOffset;
    ArrayAdapter<Path2> selectedItems;
    GLView selectionBar;
    boolean selectionMode;
    SlotLayout slotLayout;
    SlotSpec slotSpec;
    Viewport slotView;
    boolean toastShown;
    private SlidingWindow window;
    private AlbumSetRootView rootView;
    private BucketDbUpdateReceiver receiver;
    private boolean getContent;

    @Override
    protected void onCreate(Bundle data, Bundle restoreState) {
        activity = (Gallery) context;
        getContent = data.getBoolean(Gallery.KEY_GET_CONTENT);
        mainHandler = new Handler(Looper.getMainLooper());
        mediaSet = new ScanAlbumSet(Path2.fromString("/local/all"), activity,
                activity.getItemLoader().getDefaultSource());
        dataCache = new SlotWindowCache(activity, mediaSet, CACHE_SIZE);
        dataCache.setContentListener(this);
        AlbumSetConfig config = AlbumSetConfig.getInstance(activity);
        window = new SlidingWindow(activity, activity.getGLRoot(), dataCache,
                new AlbumSlotRenderer(config.labelLayout), WINDOW_SIZE);
        window.offset = config.labelLayout.labelBackgroundHeight;
        slotView = new Viewport(activity, 0, window);
        slotView.setSlotFilter(config.albumSetLayout);
        slotView.setListener(new SlotListener() {
            @Override
            public void onSingleTapUp(int index) {
                openAlbum(index);
            }

            @Override
            public void onPullRefresh() {
                reload();
                activity.afterScan(slotView::endPullRefresh);
            }
        });
        backgroundView = new GLView() {
            @Override
            protected void render(GLCanvas canvas) {
                canvas.fillRect(0, 0, getWidth(), getHeight(), BACKGROUND);
            }
        };
        selectionBar = new SelectionBar();
        rootView = new AlbumSetRootView(this);
        rootView.addComponent(backgroundView);
        rootView.addComponent(slotView);
        rootView.addComponent(selectionBar);
        slotLayout = new SlotLayout(activity);
        slotSpec = slotLayout.focus(-1);
        selectedItems = activity.getSelectedAdapter();
        receiver = new BucketDbUpdateReceiver(this);
    }

    @Override
    protected void onResume() {
        Activity host = activity;
        ((TextView) host.findViewById(R.id.middle_text)).setText(R.string.app_name);
        activity.setTitleButton(R.id.left_btn, R.string.actionbar_back, view -> onBackPressed());
        activity.setTitleButton(R.id.right_btn, R.string.actionbar_pintu,
                view -> setSelectionMode(true)).setEnabled(!getContent);
        GridView selected = (GridView) host.findViewById(R.id.selected_list);
        selected.setAdapter(selectedItems);
        selected.setOnItemClickListener(null);
        host.findViewById(R.id.puzzle_button).setOnClickListener(new PuzzleClickListener2(this));
        setSelectionMode(selectionMode);
        setRootView(rootView);
        dataCache.startLoading();
        host.registerReceiver(receiver, new IntentFilter("com.tencent.bucketdb.update"));
        mainHandler.post(new EnableRunnable(this));
    }

    @Override
    protected void onPause() {
        activity.unregisterReceiver(receiver);
        dataCache.release();
        slotView.stopScroll();
    }

    @Override
    protected void onBackPressed() {
        if (selectionMode) {
            setSelectionMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * In puzzle selection the bottom bar shows the pictures picked so far and the title bar
     * leads back out of it; leaving it drops the picks.
     */
    void setSelectionMode(boolean on) {
        if (selectionMode && !on) {
            PathList.getInstance().clear();
            selectedItems.notifyDataSetChanged();
        }
        selectionMode = on;
        toastShown = false;
        activity.findViewById(R.id.left_btn).setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        activity.findViewById(R.id.right_btn).setVisibility(on ? View.INVISIBLE : View.VISIBLE);
        if (!on) {
            selectionBar.layout(0, 0, 0, 0);
        }
        activity.showBars(true, on);
    }

    /**
     * Scans the folders again; what the scan finds comes in through its broadcast.
     */
    public void reload() {
        activity.rescan();
    }

    void openAlbum(int index) {
        MediaSet2 album = dataCache.getItem(index);
        if (!clickEnabled || !(album instanceof LocalMediaSource)) {
            return;
        }
        clickEnabled = false;
        slotView.prepareLeave();
        slotSpec = slotLayout.focus(index);
        Bundle data = new Bundle();
        data.putInt(Gallery.KEY_BUCKET_ID, ((LocalMediaSource) album).getBucketId());
        data.putString(KEY_MEDIA_SET_PATH, album.getPath().toString());
        data.putBoolean(KEY_PUZZLE, selectionMode);
        data.putBoolean(Gallery.KEY_GET_CONTENT, getContent);
        activity.getStateManager().startState(AlbumPage.class, data);
    }

    /**
     * All albums are in: an empty list shows the empty hint.
     */
    @Override
    public void onLoadingFinished() {
        if (dataCache.getCount() == 0) {
            slotView.showEmptyView();
        }
    }

    /**
     * The band over the grid in puzzle selection: how many pictures are picked, of the 4 a
     * puzzle takes.
     */
    private class SelectionBar extends GLView {
        private final int height = DensityUtils.dpToPx(30);
        private int shownCount = -1;
        private StringTexture text;

        @Override
        protected void render(GLCanvas canvas) {
            int count = selectedItems.getCount();
            if (text == null || count != shownCount) {
                shownCount = count;
                text = StringTexture.newInstance(count + " / 4", DensityUtils.dpToPx(16f),
                        0xFFFFFFFF);
            }
            canvas.fillRect(0, 0, getWidth(), height, 0xCC2B2F36);
            text.draw(canvas, (getWidth() - text.getWidth()) / 2,
                    (height - text.getHeight()) / 2);
        }
    }
}
