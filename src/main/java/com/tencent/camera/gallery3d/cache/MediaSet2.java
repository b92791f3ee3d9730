package com.tencent.camera.gallery3d.cache;

import com.tencent.camera.gallery3d.job.JobContext;
import com.tencent.camera.gallery3d.util.DataListener;
import com.tencent.camera.gallery3d.util.DoneListener;
import com.tencent.camera.gallery3d.util.Job;
import com.tencent.camera.gallery3d.util.LoadFuture;
import com.tencent.camera.gallery3d.util.LoadListener;
import com.tencent.camera.gallery3d.util.TaskPool;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * A set of media items and of other sets, such as an album, an album's day, or the list of
 * albums. Callers use several names for one thing; each name passes on to the next, so a set
 * overrides whichever it likes:
 * <ul>
 * <li>sub-sets: getSubMediaSet -> getSubSet -> getChild; getSubMediaSetCount -> getSubSetCount;
 * <li>items: getMediaItem -> getMediaItems -> getRange;
 * <li>counts: getTotalMediaItemCount -> getTotalItemCount -> getTotalCount -> getMediaItemCount
 * -> getItemCount -> countItems -> getSize -> getVisibleCount;
 * <li>isLeafAlbum -> isLeafSet; getVersion -> getDataVersion.
 * </ul>
 * Listeners (addListener or addContentListener) are held weakly and told through
 * Refreshable.onContentChanged.
 */
public abstract class MediaSet2 extends MediaObject {
    /**
     * When set, each day shows at most three of its items.
     */
    public static boolean compactMode;
    private static final int BATCH = 500;
    private static long currentId;
    private static TaskPool loadPool;

    /**
     * The folder's modification time, in seconds, as the scan last saw it.
     */
    public long modifyDate;
    /**
     * The folder's modification time, in seconds, when its cover was last checked.
     */
    public long lastModTime;
    private String coverPath;
    private final WeakHashMap<Refreshable, Object> listeners = new WeakHashMap<Refreshable, Object>();

    public MediaSet2(Path2 path, long version) {
        super(path, version);
    }

    /**
     * A new id for an entry of a listing.
     */
    public static synchronized long nextId() {
        return ++currentId;
    }

    public abstract String getName();

    public String getSortKey() {
        return getName();
    }

    public int getSubMediaSetCount() {
        return getSubSetCount();
    }

    public int getSubSetCount() {
        return 0;
    }

    public MediaSet2 getSubMediaSet(int index) {
        return getSubSet(index);
    }

    public MediaSet2 getSubSet(int index) {
        return getChild(index);
    }

    public MediaSet2 getChild(int index) {
        return null;
    }

    public ArrayList getMediaItem(int start, int count) {
        return getMediaItems(start, count);
    }

    /**
     * Up to count entries from position start; fewer at the end.
     */
    public ArrayList getMediaItems(int start, int count) {
        return getRange(start, count);
    }

    public ArrayList getRange(int start, int count) {
        return new ArrayList();
    }

    public int getTotalMediaItemCount() {
        return getTotalItemCount();
    }

    public int getTotalItemCount() {
        return getTotalCount();
    }

    public int getTotalCount() {
        return getMediaItemCount();
    }

    public int getMediaItemCount() {
        return getItemCount();
    }

    public int getItemCount() {
        return countItems();
    }

    public int countItems() {
        return getSize();
    }

    public int getSize() {
        return getVisibleCount();
    }

    public int getVisibleCount() {
        return 0;
    }

    /**
     * How many items a caller reads at once when it walks the whole set.
     */
    public int getBatchSize() {
        return BATCH;
    }

    /**
     * Hands every item of this set, with its position, to the consumer, and returns how many.
     */
    public int enumerateTotalItems(ItemConsumer consumer) {
        int total = getTotalItemCount();
        for (int start = 0; start < total; start += BATCH) {
            ArrayList items = getMediaItems(start, Math.min(BATCH, total - start));
            for (int i = 0; i < items.size(); i++) {
                consumer.consume(start + i, (MediaItem2) items.get(i));
            }
        }
        return total;
    }

    public long getVersion() {
        return getDataVersion();
    }

    /**
     * Marks the content as changed: the set takes a new data version.
     */
    public void invalidate() {
        dataVersion = nextVersion();
    }

    public void reload() {
        invalidate();
        notifyContentChanged();
    }

    public boolean isLeafAlbum() {
        return isLeafSet();
    }

    public boolean isLeafSet() {
        return false;
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * Sets that keep work running in the background stop it while inactive; the others ignore it.
     */
    public void setActive(boolean active) {
    }

    /**
     * How long, in ms, a load of this set may take; 0 for no limit.
     */
    public int getLoadTimeout() {
        return 0;
    }

    /**
     * How many items a view should load ahead; 0 for its own choice.
     */
    public int getPrefetchSize() {
        return 0;
    }

    /**
     * Loads every item at once; sets that load their items in pages override it.
     */
    public void loadAll() {
    }

    /**
     * The folder of a set of one folder's pictures; null for other sets.
     */
    public String getBucketPath() {
        return null;
    }

    public String getCoverPath() {
        return coverPath;
    }

    /**
     * What stands for the set's files, such as its label; null here.
     */
    public String getFilePath() {
        return null;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setThumbPath(String thumbPath) {
        setCoverPath(thumbPath);
    }

    public void addListener(Refreshable listener) {
        synchronized (listeners) {
            listeners.put(listener, null);
        }
    }

    public void addContentListener(Refreshable listener) {
        addListener(listener);
    }

    public void removeListener(Refreshable listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void removeContentListener(Refreshable listener) {
        removeListener(listener);
    }

    public void notifyContentChanged() {
        ArrayList<Refreshable> copy;
        synchronized (listeners) {
            copy = new ArrayList<Refreshable>(listeners.keySet());
        }
        for (Refreshable listener : copy) {
            listener.onContentChanged();
        }
    }

    /**
     * Loads items from currentLoadCount on and returns how many are loaded; a load repeats it
     * until the number stops growing.
     */
    protected int prepareItems(JobContext jobContext, int currentLoadCount) {
        return getMediaItemCount();
    }

    public LoadFuture requestLoad(LoadListener listener) {
        return requestLoadAll(new MediaSet2[] {this}, listener);
    }

    /**
     * Loads the sets one after another on a background thread and tells the listener when all
     * are loaded or the load is cancelled.
     */
    public LoadFuture requestLoadAll(final MediaSet2[] sets, final LoadListener listener) {
        Job job = new Job() {
            @Override
            public Object run(JobContext jc) {
                for (MediaSet2 set : sets) {
                    int loaded = 0;
                    int now;
                    while (!jc.isCancelled() && (now = set.prepareItems(jc, loaded)) > loaded) {
                        loaded = now;
                    }
                }
                return null;
            }
        };
        DataListener done = listener == null ? null : new DataListener() {
            @Override
            public void onLoadComplete(LoadFuture future) {
                listener.onDataChanged(future);
            }
        };
        synchronized (MediaSet2.class) {
            if (loadPool == null) {
                loadPool = new TaskPool();
            }
        }
        return loadPool.submit(job, done);
    }

    /**
     * Loads the set on a background thread; the waiter is done, and the listener told, once the
     * load is.
     */
    public SyncWaiter requestSync(final DoneListener listener) {
        final SyncWaiter waiter = new SyncWaiter(this);
        requestLoad(new LoadListener() {
            @Override
            public void onDataChanged(LoadFuture future) {
                new CompletionListener(waiter).onDone();
                if (listener != null) {
                    listener.onDone();
                }
            }
        });
        return waiter;
    }

    /**
     * Told when one of the waits on this set's sync is done.
     */
    public void onWaiterDone(SyncWaiter waiter) {
    }
}
