/*
 * Shows an album's entries as a GL grid of day titles and pictures, and turns taps and long
 * presses into opening a photo, returning it to a picker, picking for a puzzle or selecting.
 * onCreate wraps the folder's album in a ClusterAlbumSet; its data adapter reports loads to
 * onAlbumLoaded, which calls refresh. refresh lays out the SlotView and places an item in each
 * slot in view: titles are made here, pictures are taken from a SlidingWindow. The shown map
 * records the item each slot holds, so scrolls, window swaps and refreshes add and remove items
 * without duplicates. While a finger is down a refresh waits in the flush task until the finger
 * lifts.
 */
package com.tencent.camera.gallery3d.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.camera.MediaNames;
import com.tencent.camera.gallery3d.cache.AlbumPaths;
import com.tencent.camera.gallery3d.cache.BucketAlbum;
import com.tencent.camera.gallery3d.cache.BucketCacheDb;
import com.tencent.camera.gallery3d.cache.ClusterAlbumSet;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaItem2;
import com.tencent.camera.gallery3d.cache.MediaObject;
import com.tencent.camera.gallery3d.cache.MediaScanManager;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.cache.PathList;
import com.tencent.camera.gallery3d.cache.SyncWaiter;
import com.tencent.camera.gallery3d.cache.TitleEntry;
import com.tencent.camera.gallery3d.data.LocalMediaSource;
import com.tencent.camera.gallery3d.ui.ClusterSelectionManager;
import com.tencent.camera.gallery3d.ui.GLCanvas;
import com.tencent.camera.gallery3d.ui.ItemInfo;
import com.tencent.camera.gallery3d.ui.ItemRenderer;
import com.tencent.camera.gallery3d.ui.ItemSource;
import com.tencent.camera.gallery3d.ui.LoadingIndicatorView;
import com.tencent.camera.gallery3d.ui.Position;
import com.tencent.camera.gallery3d.ui.SelectionListener;
import com.tencent.camera.gallery3d.ui.SelectionManager;
import com.tencent.camera.gallery3d.ui.SlidingWindow;
import com.tencent.camera.gallery3d.ui.SlotDrawable;
import com.tencent.camera.gallery3d.ui.SlotListener;
import com.tencent.camera.gallery3d.ui.SlotPositionCache;
import com.tencent.camera.gallery3d.ui.SlotSource;
import com.tencent.camera.gallery3d.ui.SlotView;
import com.tencent.camera.gallery3d.ui.SlotViewListener;
import com.tencent.camera.gallery3d.ui.StringTexture;
import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.camera.gallery3d.util.DoneListener;
import com.tencent.qqgallery.R;

import java.io.File;

/**
 * An album's photos by day, newest first, each day under its title. A tap opens the photo; a long
 * press starts a selection, in which taps pick photos, a day's title picks the day and the title
 * bar picks all or turns the selection over. In puzzle selection (from the albums grid) taps pick
 * photos for the puzzle; opened as a picker (the gallery started to get an image) a tap returns
 * the photo.
 */
public class AlbumPage extends ActivityState implements SlotViewListener, SelectionListener,
        SelectionManager.Listener, DoneListener {
    /**
     * Carries the photo's path to the photo page and back in its result.
     */
    static final String KEY_ITEM_PATH = "item-path";
    private static final int REQUEST_PHOTO = 1;
    /**
     * A puzzle result with RESULT_OK clears the gathered picks and ends the selection.
     */
    private static final int REQUEST_PUZZLE = 8;
    private static final int WINDOW_SIZE = 48;
    /**
     * Translucent black, alpha 0x66 (about 40%), laid over the pressed picture.
     */
    private static final int PRESSED_COLOR = 0x66000000;
    /**
     * Opaque colour of the selection frame, the corner mark and a selected day's mark.
     */
    private static final int SELECTED_COLOR = 0xFF3D9BE9;
    private static final int TITLE_COLOR = 0xFF333333;

    Gallery activity;
    ClusterAlbumDataAdapter albumAdapter;
    BucketCacheDb bucketCache;
    boolean bucketCacheChecked;
    LoadingIndicatorView contentView;
    FlushTask flushTask;
    Handler handler;
    /**
     * Reset to false whenever a puzzle pick changes.
     */
    boolean hintShown;
    boolean isActive;
    boolean isFullScreen;
    boolean isPuzzleMode;
    int lastCount = -1;
    MediaSet2 mediaSet;
    boolean paused;
    /**
     * The same object as flushTask: refresh posts it while the grid is touched, and handleUp
     * flushes it.
     */
    FlushTask pendingTask;
    View puzzleButton;
    /**
     * Set to false on pause; taps are ignored while it is false.
     */
    boolean ready;
    ArrayAdapter<Path2> selectedAdapter;
    ClusterSelectionManager selectionManager;
    SlotSpec slotSpec;
    SlotView slotView;
    SyncWaiter syncTask;
    /**
     * 1 when the page is opened as a picker, 0 otherwise.
     */
    int viewMode;
    float zOffset;

    /**
     * The folder's album; the page holds it, as paths hold their objects weakly.
     */
    private MediaSet2 album;
    /**
     * True when the gallery was started to get an image; a tap then returns the photo.
     */
    private boolean getContent;
    private SlidingWindow window;
    private MatrixSlotView rootView;
    private SlotLayout slotLayout;
    /**
     * Slot index to the item added to slotView for it; every add and remove goes through this map,
     * so a slot never holds two items.
     */
    private final SparseArray<ItemInfo> shown = new SparseArray<ItemInfo>();
    /**
     * Receives the grid's touches that the SlotViewListener methods forward.
     */
    private final SlotListener slotListener = new MainSlotViewListener(this);
    private final LoadingListener loadingListener = new StateUpdater(this);
    /**
     * The slot drawn darker; -1 means none is pressed.
     */
    private int pressedIndex = -1;
    /**
     * While true, refresh is held back.
     */
    private boolean touching;

    /**
     * The album of the folder: the one alive at its path, else made anew.
     */
    static MediaSet2 findAlbum(Gallery activity, int bucketId) {
        Path2 path = AlbumPaths.pathForBucket(bucketId);
        // An album still alive at the path is reused, so the page and other holders share one
        // object.
        MediaObject object = path.getObject();
        if (object instanceof MediaSet2) {
            return (MediaSet2) object;
        }
        // The name comes from MediaNames, else the folder's last path segment (a folder
        // "/sdcard/DCIM/Camera" gives "Camera"), else "".
        String name = MediaNames.getBucketName(bucketId);
        if (name == null) {
            String folder = MediaScanManager.getInstance(activity).getBucketPath(bucketId);
            name = folder == null ? "" : new File(folder).getName();
        }
        return new BucketAlbum(path, activity, bucketId, name,
                activity.getItemLoader().getDefaultSource());
    }

    @Override
    protected void onCreate(Bundle data, Bundle restoreState) {
        activity = (Gallery) context;
        handler = new Handler(Looper.getMainLooper());
        getContent = data.getBoolean(Gallery.KEY_GET_CONTENT);
        isPuzzleMode = data.getBoolean(AlbumSetPage.KEY_PUZZLE);
        viewMode = getContent ? 1 : 0;
        int bucketId = data.getInt(Gallery.KEY_BUCKET_ID);
        album = findAlbum(activity, bucketId);
        // The page's mediaSet. Its subsets are the day clusters that a day title selects.
        mediaSet = new ClusterAlbumSet(Path2.fromString("/local/cluster/" + bucketId), activity,
                album, 0);
        // The callback runs onAlbumLoaded each time entries arrive.
        albumAdapter = new ClusterAlbumDataAdapter((ClusterAlbumSet) mediaSet,
                activity.getGLRoot(), new Runnable() {
                    @Override
                    public void run() {
                        onAlbumLoaded();
                    }
                });
        selectionManager = new ClusterSelectionManager(activity, false);
        selectionManager.setListener(this);
        contentView = new LoadingIndicatorView(activity);
        slotView = new SlotView(activity, 0);
        slotView.setListener(this);
        slotView.setRangeListener(albumAdapter);
        // the pictures move from where the albums grid showed them
        slotView.setItemLayout(new FixedPositionProvider(this,
                SlotPositionCache.forActivity(activity)));
        // The window takes its pictures from AlbumItems and draws them with PictureRenderer; with
        // this page as its listener, it reports swaps to onItemsSwapped.
        window = new SlidingWindow(activity, activity.getGLRoot(), new AlbumItems(),
                new PictureRenderer(), WINDOW_SIZE);
        window.listener = this;
        rootView = new MatrixSlotView(this);
        rootView.addComponent(contentView);
        rootView.addComponent(slotView);
        slotLayout = new SlotLayout(activity);
        // -1 names no entry to bring into view; onActivityResult passes a real index instead.
        slotSpec = slotLayout.focus(-1);
        selectedAdapter = activity.getSelectedAdapter();
        flushTask = new FlushTask(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        // Because the pending task and the flush task are one object, handleUp's flush runs a
        // refresh that was posted while touching.
        pendingTask = flushTask;
    }

    @Override
    protected void onResume() {
        isActive = true;
        paused = false;
        Activity host = activity;
        activity.showBars(true, isPuzzleMode);
        GridView selected = (GridView) host.findViewById(R.id.selected_list);
        // The bottom bar's grid of gathered puzzle picks.
        selected.setAdapter(selectedAdapter);
        selected.setOnItemClickListener(new ItemClickListener(this));
        puzzleButton = host.findViewById(R.id.puzzle_button);
        puzzleButton.setOnClickListener(new DelayedClickListener(this));
        // The puzzle button needs at least two picks; togglePuzzlePick applies the same rule.
        puzzleButton.setEnabled(selectedAdapter.getCount() >= 2);
        updateBars();
        setRootView(rootView);
        contentView.showDelayed();
        albumAdapter.resume();
        // Posted to the main looper, so it runs after onResume returns.
        handler.post(new SetReadyRunnable(this));
    }

    @Override
    protected void onPause() {
        isActive = false;
        // Taps stay ignored until the page is resumed and ready again.
        ready = false;
        albumAdapter.pause();
        loadingListener.onStop();
        slotView.cancelScroll();
    }

    @Override
    protected void onBackPressed() {
        // In puzzle mode, back leaves the page even while picks are selected.
        if (selectionManager.inSelectionMode() && !isPuzzleMode) {
            selectionManager.exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PHOTO && data != null) {
            // the photo the photo page ended on is brought into view
            Path2 last = Path2.fromString(data.getStringExtra(KEY_ITEM_PATH));
            for (int i = 0; i < albumAdapter.size(); i++) {
                MediaEntry entry = albumAdapter.getItem(i);
                if (entry != null && entry.getPath() == last) {
                    // The new spec takes effect at the next refresh, which hands slotSpec to the
                    // slot view.
                    slotSpec = slotLayout.focus(i);
                    break;
                }
            }
        } else if (requestCode == REQUEST_PUZZLE && resultCode == Activity.RESULT_OK) {
            // The finished puzzle's picks are dropped from the shared list and the bottom bar.
            PathList.getInstance().clear();
            selectedAdapter.notifyDataSetChanged();
            selectionManager.exitSelectionMode();
        }
    }

    /**
     * The title bar: the album's name, or in a selection how many are picked, with the buttons
     * that pick all and turn the selection over.
     */
    private void updateBars() {
        Activity host = activity;
        // Puzzle mode always shows the album's name, even while picks are selected.
        boolean selecting = selectionManager.inSelectionMode() && !isPuzzleMode;
        TextView title = (TextView) host.findViewById(R.id.middle_text);
        if (selecting) {
            title.setText(host.getString(R.string.selected_count,
                    selectionManager.getRemainingCount()));
            activity.setTitleButton(R.id.left_btn, R.string.select_all,
                    view -> selectionManager.selectAll());
            activity.setTitleButton(R.id.right_btn, R.string.select_inverse,
                    view -> selectionManager.invertSelection());
        } else {
            title.setText(album.getName());
            activity.setTitleButton(R.id.left_btn, R.string.actionbar_back,
                    view -> onBackPressed());
            // Outside a selection only the back button is offered.
            host.findViewById(R.id.right_btn).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * New entries came in (or all are in): the grid is laid out for them again.
     */
    private void onAlbumLoaded() {
        // The indicator stops only once there is at least one entry.
        if (albumAdapter.size() > 0) {
            contentView.stopLoading();
        }
        loadingListener.updateState();
        refresh();
    }

    /**
     * The sync of an empty album is done.
     */
    @Override
    public void onDone() {
        // Posted to the main looper, so the refresh runs on the main thread whatever thread calls
        // onDone.
        handler.post(new RefreshRunnable(this));
    }

    /**
     * Lays the grid out for the entries loaded and shows them; held back while the grid is
     * touched.
     */
    public void refresh() {
        if (touching) {
            // handleUp's flush runs this refresh once the finger lifts.
            pendingTask.post();
            return;
        }
        // The spec and count are set first, because placeAll reads slot rects and the scroll range
        // that depend on them.
        slotView.setSlotSpec(slotSpec);
        slotView.setSlotCount(albumAdapter.size());
        placeAll();
        slotView.invalidate();
    }

    private void placeAll() {
        // Every item is taken down and placed again, so none keeps a position from the old layout.
        for (int i = 0; i < shown.size(); i++) {
            slotView.removeItem(shown.valueAt(i));
        }
        shown.clear();
        placeVisible();
    }

    /**
     * The items of the slots in view are shown, the others let go; the window loads the pictures
     * of the slots in view.
     */
    private void placeVisible() {
        // Both values are used as slot indices. For example, an offset of 12 and a scroll height
        // of 40 over 30 entries gives slots 12 to 29.
        int start = slotView.getScrollOffset();
        int end = Math.min(slotView.getScrollHeight(), albumAdapter.size());
        // Walks backwards, so removeAt does not shift the entries still to be checked.
        for (int i = shown.size() - 1; i >= 0; i--) {
            int index = shown.keyAt(i);
            if (index < start || index >= end) {
                slotView.removeItem(shown.valueAt(i));
                shown.removeAt(i);
            }
        }
        // Math.max keeps the window's range from being inverted. With an offset of 12 but only 5
        // entries, the window gets 12..12 and nothing is placed.
        window.setActiveWindow(start, Math.max(start, end));
        for (int i = start; i < end; i++) {
            place(i);
        }
    }

    /**
     * Shows at index, when it is in view and shows nothing yet, its day's title or the window's
     * item.
     */
    private void place(int index) {
        if (shown.get(index) != null || index < slotView.getScrollOffset()
                || index >= slotView.getScrollHeight()) {
            return;
        }
        MediaEntry entry = albumAdapter.getItem(index);
        Rect rect = slotView.getSlotRect(index);
        // A title gets a new DayTitle as wide as its slot. A picture comes from the window and may
        // be null while it loads; onItemsSwapped places it later.
        ItemInfo item = entry instanceof TitleEntry ? new DayTitle((TitleEntry) entry,
                rect.width()) : window.get(index);
        if (item == null) {
            return;
        }
        Position position = new Position();
        // The item is placed at the slot's centre, and the renderers draw around that origin.
        position.set(rect.centerX(), rect.centerY(), 0, 0, 1);
        slotView.addEntry(position, position, item);
        shown.put(index, item);
    }

    void handleDown(int index) {
        touching = true;
        pressedIndex = index;
        slotView.invalidate();
    }

    void handleUp() {
        touching = false;
        pressedIndex = -1;
        flushTask.flush();
        slotView.invalidate();
    }

    /**
     * The arguments go unused; the visible range is read from slotView itself.
     */
    void handleScroll(int firstIndex, int topOffset) {
        placeVisible();
    }

    void handleSingleTap(int index) {
        MediaEntry entry = albumAdapter.getItem(index);
        // Titles and taps made before ready are ignored. The cases below are checked in order:
        // picker, puzzle, selection, then opening the photo.
        if (!ready || !(entry instanceof MediaItem2)) {
            return;
        }
        MediaItem2 item = (MediaItem2) entry;
        if (getContent) {
            activity.setResult(Activity.RESULT_OK, new Intent(null, item.getContentUri()));
            activity.finish();
        } else if (isPuzzleMode) {
            togglePuzzlePick(item.getPath());
        } else if (selectionManager.inSelectionMode()) {
            selectionManager.toggleItem(item.getPath());
        } else {
            Bundle data = new Bundle();
            data.putInt(Gallery.KEY_BUCKET_ID, getBucketId());
            data.putString(KEY_ITEM_PATH, item.getPath().toString());
            // The photo page reports its last photo back under REQUEST_PHOTO.
            activity.getStateManager().startStateForResult(PhotoPage.class, REQUEST_PHOTO, data);
        }
    }

    private int getBucketId() {
        // The cast holds only when the album is a LocalMediaSource, as findAlbum's BucketAlbum is.
        return ((LocalMediaSource) album).getBucketId();
    }

    /**
     * A puzzle pick goes in or out of the pictures gathered in the bottom bar.
     */
    private void togglePuzzlePick(Path2 path) {
        // The selection's source is set on the first pick.
        if (selectionManager.getSource() == null) {
            selectionManager.setSource(mediaSet);
        }
        selectionManager.toggleItem(path);
        // PathList membership decides the add or remove on its own, so it stays in step with the
        // selection only while both change together here.
        if (PathList.getInstance().contains(path)) {
            PathList.getInstance().remove(path);
        } else {
            PathList.getInstance().add(path);
        }
        selectedAdapter.notifyDataSetChanged();
        puzzleButton.setEnabled(selectedAdapter.getCount() >= 2);
        hintShown = false;
    }

    // SlotViewListener: the grid's touches, passed on as the album grid's listener takes them.

    @Override
    public void onSlotChanged(int index) {
        slotListener.onDown(index);
    }

    @Override
    public void onScrollStart() {
        // Starting a scroll releases the press, so no slot stays darkened.
        slotListener.onUp();
    }

    @Override
    public void onScrollTo(int position, int limit) {
        // The limit goes unused; the offset and position go to both the scroll and the position
        // callbacks.
        slotListener.onScroll(slotView.getScrollOffset(), position);
        slotListener.onScrollPositionChanged(slotView.getScrollOffset(), position);
    }

    /**
     * A tap on a slot, or on a day's title (index -1, the day in day).
     */
    @Override
    public void onVisibleRange(int index, int day) {
        // The press is released before the tap is handled.
        slotListener.onUp();
        if (index >= 0) {
            slotListener.onSingleTapUp(index);
        } else if (day >= 0 && selectionManager.inSelectionMode() && !isPuzzleMode
                && day < mediaSet.getSubSetCount()) {
            MediaSet2 cluster = mediaSet.getSubSet(day);
            if (selectionManager.isClusterSelected(cluster)) {
                selectionManager.deselectCluster(cluster);
            } else {
                selectionManager.selectCluster(cluster);
            }
            // The title bar's count follows the day's change.
            updateBars();
        }
    }

    /**
     * A long press starts a selection with the photo pressed.
     */
    @Override
    public void onIndexChanged(int index) {
        MediaEntry entry = albumAdapter.getItem(index);
        // A long press starts a selection only on a picture, outside picker and puzzle modes, and
        // only when no selection is running.
        if (!getContent && !isPuzzleMode && entry instanceof MediaItem2
                && !selectionManager.inSelectionMode()) {
            selectionManager.setSource(mediaSet);
            selectionManager.toggleItem(entry.getPath());
        }
    }

    // SelectionListener: the window's items and count.

    @Override
    public void onItemsSwapped(int index, ItemInfo removed, ItemInfo added) {
        // The item is removed only if the slot still shows it, so an item placed later is left in
        // place.
        if (removed != null && shown.get(index) == removed) {
            slotView.removeItem(removed);
            shown.remove(index);
        }
        if (added != null) {
            // place shows the new item only if the slot is in view and empty.
            place(index);
        }
    }

    @Override
    public void onSelectionCleared() {
        slotView.invalidate();
    }

    @Override
    public void onSlotSelected(int size) {
        refresh();
    }

    // SelectionManager.Listener

    @Override
    public void onSelectionModeChange(int mode) {
        updateBars();
        slotView.invalidate();
    }

    @Override
    public void onSelectionChange(Path2 path, boolean selected) {
        updateBars();
        slotView.invalidate();
    }

    private boolean isSelected(MediaEntry entry) {
        // Outside a selection and puzzle mode nothing is marked, even if the manager still holds
        // paths.
        return entry != null && (selectionManager.inSelectionMode() || isPuzzleMode)
                && selectionManager.isItemSelected(entry.getPath());
    }

    /**
     * The album's pictures for the sliding window: a picture's slot shows it, a title's nothing.
     */
    private class AlbumItems implements ItemSource {
        @Override
        public MediaSet2 getItem(int index) {
            MediaEntry entry = albumAdapter.getItem(index);
            // A picture's set is its day cluster through groupPath; without a live one it falls
            // back to the whole clustered set.
            Path2 day = entry instanceof MediaItem2 ? ((MediaItem2) entry).groupPath : null;
            MediaObject set = day == null ? null : day.getObject();
            return set instanceof MediaSet2 ? (MediaSet2) set : mediaSet;
        }

        @Override
        public MediaEntry[] getItems(int index) {
            MediaEntry entry = albumAdapter.getItem(index);
            // A title yields an empty array, so its slot gets no picture.
            return entry instanceof MediaItem2 ? new MediaEntry[] {entry} : new MediaEntry[0];
        }

        @Override
        public void setRange(int start, int end) {
            albumAdapter.setActiveWindow(start, end);
        }

        @Override
        public void setListener(SlotSource listener) {
            albumAdapter.slotSource = listener;
        }

        @Override
        public int getCount() {
            return albumAdapter.size();
        }
    }

    /**
     * Draws a picture in its slot, darker while pressed, framed and marked while selected.
     */
    private class PictureRenderer extends ItemRenderer {
        @Override
        public boolean isAnimating() {
            return false;
        }

        @Override
        public boolean isInside(MediaSet2 set) {
            return false;
        }

        @Override
        public void drawAt(GLCanvas gl, int x, int y) {
        }

        @Override
        public void drawSlot(GLCanvas gl, SlotDrawable content, int width, int height,
                int rotation, Path2 path, int slotIndex, int mediaType, boolean mirrored,
                int flags, boolean pressed, boolean selected) {
            drawSlot(gl, content, width, height, rotation, path, slotIndex, mediaType, mirrored,
                    flags, pressed, selected, 0);
        }

        @Override
        public void drawSlot(GLCanvas gl, SlotDrawable content, int width, int height,
                int rotation, Path2 path, int slotIndex, int mediaType, boolean mirrored,
                int flags, boolean pressed, boolean selected, int yOffset) {
            if (content == null) {
                return;
            }
            // Drawn centred on the origin, which place set at the slot's centre.
            int x = -width / 2;
            int y = -height / 2 + yOffset;
            content.drawInRect(gl, x, y, width, height);
            if (slotIndex == pressedIndex) {
                gl.fillRect(x, y, width, height, PRESSED_COLOR);
            }
            if (isSelected(albumAdapter.getItem(slotIndex))) {
                // The frame is a twentieth of the width and at least 2 px: width 200 gives 10,
                // width 30 gives 2.
                int border = Math.max(2, width / 20);
                gl.fillRect(x, y, width, border, SELECTED_COLOR);
                gl.fillRect(x, y + height - border, width, border, SELECTED_COLOR);
                gl.fillRect(x, y, border, height, SELECTED_COLOR);
                gl.fillRect(x + width - border, y, border, height, SELECTED_COLOR);
                // A square three borders wide, inset one border from the top-right corner. With
                // width 200 and border 10 it spans x 60..90, next to the right frame at 90..100.
                gl.fillRect(x + width - 4 * border, y + border, 3 * border, 3 * border,
                        SELECTED_COLOR);
            }
        }

        @Override
        public void release() {
        }
    }

    /**
     * A day's title across its row; in a selection a selected day is marked.
     */
    private class DayTitle extends ItemInfo {
        private final TitleEntry title;
        private final int rowWidth;
        private final StringTexture text;

        DayTitle(TitleEntry title, int rowWidth) {
            this.title = title;
            this.rowWidth = rowWidth;
            text = StringTexture.newInstance(title.title, DensityUtils.dpToPx(16f), TITLE_COLOR);
        }

        @Override
        public int getType() {
            return TYPE_FIXED;
        }

        @Override
        public int render(GLCanvas canvas, int pass) {
            // The text starts at the row's left edge and is centred vertically.
            int left = -rowWidth / 2;
            text.draw(canvas, left, -text.getHeight() / 2);
            MediaObject day = title.groupPath == null ? null : title.groupPath.getObject();
            if (selectionManager.inSelectionMode() && !isPuzzleMode && day instanceof MediaSet2
                    && selectionManager.isClusterSelected((MediaSet2) day)) {
                int mark = text.getHeight() / 2;
                // A square half the text's height, centred vertically and ending one mark's width
                // before the row's right edge.
                canvas.fillRect(rowWidth / 2 - 2 * mark, -mark / 2, mark, mark, SELECTED_COLOR);
            }
            return 0;
        }
    }
}
