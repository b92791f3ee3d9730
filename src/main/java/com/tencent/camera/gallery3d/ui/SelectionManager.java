package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.app.GalleryApp;
import com.tencent.camera.gallery3d.cache.ItemLoader;
import com.tencent.camera.gallery3d.cache.MediaItem2;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;

import java.util.ArrayList;

/**
 * The selection of a page: which items of its source set (or which sets, for a set of albums)
 * are picked. In inverse selection the picked ones are the items not marked. The listener is
 * told of each change and of the modes: 1 selection entered, 2 left, 3 all selected at once, 4
 * every item now selected.
 */
public abstract class SelectionManager {
    public interface Listener {
        void onSelectionModeChange(int mode);

        void onSelectionChange(Path2 path, boolean selected);
    }

    protected final ItemLoader dataManager;
    protected final boolean isAlbumSet;
    protected MediaSet2 source;
    protected Listener listener;
    protected boolean inSelectionMode;
    protected boolean inverseSelection;
    /**
     * Leave selection mode when nothing is selected any more.
     */
    protected boolean autoLeaveSelection = true;
    /**
     * Count the items of all sub-sets, not only those the source shows.
     */
    protected boolean countAllItems;
    /**
     * The number of items (sets) to select from; -1 until counted.
     */
    protected int totalCount = -1;

    public SelectionManager(GalleryApp app, boolean isAlbumSet) {
        dataManager = app.getDataManager();
        this.isAlbumSet = isAlbumSet;
    }

    public void enterSelectionMode() {
        if (inSelectionMode) {
            return;
        }
        inSelectionMode = true;
        if (listener != null) {
            listener.onSelectionModeChange(1);
        }
    }

    public boolean inSelectionMode() {
        return inSelectionMode;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Turns the selection over: the picked items become the ones not marked, and back.
     */
    public void invertSelection() {
        inverseSelection = !inverseSelection;
        if (listener != null) {
            listener.onSelectionModeChange(inverseSelection ? 4 : 1);
        }
    }

    public boolean inSelectAllMode() {
        return inverseSelection;
    }

    public int getTotalCount() {
        if (isAlbumSet) {
            return source.getSubMediaSetCount();
        }
        return countAllItems ? source.getTotalMediaItemCount() : source.getMediaItemCount();
    }

    /**
     * Adds the paths of the set's pictures.
     */
    protected void addPathsOfSet(ArrayList<Path2> paths, MediaSet2 set) {
        for (Object item : set.getMediaItems(0, set.getMediaItemCount())) {
            if (item instanceof MediaItem2) {
                paths.add(((MediaItem2) item).getPath());
            }
        }
    }

    public abstract void setSource(MediaSet2 source);

    public abstract MediaSet2 getSource();

    public abstract void toggleItem(Path2 path);

    public abstract boolean isItemSelected(Path2 path);

    public abstract boolean isClusterSelected(MediaSet2 cluster);

    /**
     * How many are selected.
     */
    public abstract int getRemainingCount();

    public abstract ArrayList getSelectedItems(boolean withCluster);

    /**
     * Selects everything at once.
     */
    public abstract void selectAll();

    public abstract void resetSelection();

    public abstract void exitSelectionMode();
}
