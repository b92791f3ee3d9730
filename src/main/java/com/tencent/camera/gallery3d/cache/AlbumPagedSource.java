/*
 * Presents the items an item loader produces as a media set that follows the version of another
 * media set, registering itself as that source's listener when constructed. prepareItems asks the
 * loader to fill the shared items list, and getRange copies a slice of that list and loads it
 * again through the loader. A callback writes the loaded entries into an array, and each entry
 * then gets a fresh id. Unless unlimited is set, the visible size is capped at three.
 */
package com.tencent.camera.gallery3d.cache;

import com.tencent.camera.gallery3d.job.JobContext;

import java.util.ArrayList;

public class AlbumPagedSource extends MediaSet2 implements Refreshable {

    protected ArrayList items = new ArrayList();
    protected ItemLoader loader;
    public MediaSet2 source;
    private String path = "";
    /**
     * Field initializers run after the super constructor, so this reads compactMode as it stands
     * once the parent has been built.
     */
    boolean unlimited = !compactMode;

    public AlbumPagedSource(Path2 path, ItemLoader itemLoader, MediaSet2 sourceMediaSet) {
        super(path, nextVersion());
        this.loader = itemLoader;
        this.source = sourceMediaSet;
        this.source.addListener(this);
    }

    @Override
    protected int prepareItems(JobContext jobContext, int currentLoadCount) {
        this.loader.load(this.items, jobContext, currentLoadCount);
        return this.items.size();
    }

    @Override
    public ArrayList getRange(int start, int count) {
        return fetchRange(this.items, start, count, this.loader);
    }

    public ArrayList fetchRange(ArrayList paths, int start, int count, ItemLoader loader) {
        ArrayList result;
        // A start at or past the end gives an empty list without calling the loader.
        if (start >= paths.size()) {
            result = new ArrayList();
        } else {
            // Clamps the slice to the list, for example size 10, start 8 and count 5 gives end 10
            // and two entries.
            int end = Math.min(start + count, paths.size());
            ArrayList subPaths = new ArrayList(paths.subList(start, end));
            MediaEntry[] entries = new MediaEntry[(end - start)];
            RangeFetchCallback rangeFetchCallback = new RangeFetchCallback(this, entries);
            loader.load(subPaths, rangeFetchCallback, 0);
            result = new ArrayList(end - start);
            // Assumes that loader.load has filled every slot through the callback by the time it
            // returns, and gives each entry a new id from nextId.
            for (int i = 0; i < entries.length; i++) {
                entries[i].id = nextId();
                result.add(entries[i]);
            }
        }
        return result;
    }

    @Override
    public void refresh() {
        reload();
    }

    void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public long getDataVersion() {
        // The version only moves forward when the source reports a newer one, so listeners see a
        // change whenever the source changes.
        if (this.source.getDataVersion() > this.dataVersion) {
            this.dataVersion = nextVersion();
        }
        return this.dataVersion;
    }

    @Override
    public int getSize() {
        return getVisibleCount();
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int getVisibleCount() {
        int size = this.items.size();
        // When unlimited is false the count is capped, so five items report three and two items
        // report two.
        return (this.unlimited || size <= 3) ? size : 3;
    }

    @Override
    public int getMediaType() {
        return 1029;
    }

    @Override
    public String getName() {
        return path;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void loadAll() {
        LoadAllCallback loadAllCallback = new LoadAllCallback(this);
        this.loader.load(this.items, loadAllCallback, 0);
    }

    @Override
    public int getLoadTimeout() {
        return 5000;
    }

}
