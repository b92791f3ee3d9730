/*
 * A sliding-window cache over an album set's child sets, serving the album-set grid. The view
 * calls setRange with the visible range. The cache then keeps a wider active window, at most as
 * wide as its capacity and centred on that range, and stores each position's set, items and two
 * timestamps in arrays indexed by position modulo capacity. When the window moves, slots that fall
 * outside it are cleared and the reload task started by startLoading or setSource is marked dirty
 * to refill them. addScanItem turns a local album into a cluster album with a current cover path,
 * and runOnMainThread runs a callable on the handler and waits for its result.
 */
package com.tencent.camera.gallery3d.app;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.gallery.common.util.MathUtils;
import com.tencent.camera.gallery3d.cache.BucketCacheDb;
import com.tencent.camera.gallery3d.cache.ClusterAlbum;
import com.tencent.camera.gallery3d.cache.LocalAlbum;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaScanManager;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.ui.ItemSource;
import com.tencent.camera.gallery3d.ui.SlotSource;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class SlotWindowCache
  implements ItemSource
{
  /**
   * A shared empty array, so getItems returns it instead of null for slots that are not loaded.
   */
  private static final MediaEntry[] EMPTY_ITEMS = new MediaEntry[0];
  /**
   * activeStart and activeEnd bound the window being kept loaded. refreshRange sets them, and they
   * span at most the capacity.
   */
  int activeEnd;
  int activeStart;
  ReloadTask loader;
  private GalleryContext context;
  ContentListener contentListener;
  /**
   * contentStart and contentEnd bound the range the view last passed to setRange.
   */
  int contentStart = 0;
  /**
   * Starts at -1. setSource and invalidate reset it to 0.
   */
  long generation = -1L;
  /**
   * Registered on the current source by startLoading and setSource, and removed by setSource and
   * release.
   */
  private final SourceListener changeListener = new SourceListener(this);
  /**
   * In the code shown, this lock guards only scrollingDown.
   */
  private Object lock = new Object();
  final Handler handler;
  SlotSource listener;
  MediaSet2 source;
  /**
   * These four arrays share one slot index, a position modulo capacity. For example, with capacity
   * 32, position 40 uses slot 8.
   */
  final MediaSet2[] slotSources;
  final MediaEntry[][] slotItems;
  final long[] slotLoadTimes;
  final long[] slotModTimes;
  int contentEnd = 0;
  boolean scrollingDown = true;
  int size;

  public SlotWindowCache(GalleryContext paramContext, MediaSet2 paramMediaSet2, int paramInt)
  {
    this.context = paramContext;
    this.source = MathUtils.checkNotNull(paramMediaSet2);
    this.slotItems = new MediaEntry[paramInt][];
    this.slotSources = new MediaSet2[paramInt];
    this.slotLoadTimes = new long[paramInt];
    this.slotModTimes = new long[paramInt];
    // -1 marks a slot as never loaded. clearSlot also writes -1, while setSource and invalidate
    // write 0.
    Arrays.fill(this.slotLoadTimes, -1L);
    Arrays.fill(this.slotModTimes, -1L);
    this.handler = new SlotWindowHandler(this, paramContext.getGLRoot());
  }

  static Object callOnHandler(SlotWindowCache paramCache, Callable paramCallable)
  {
    return paramCache.runOnMainThread(paramCallable);
  }

  /**
   * Posts the task as message 3 and blocks until it has run. A failure inside the task is rethrown
   * as a RuntimeException. Calling this on the thread that processes the handler's messages would
   * block forever, because the task could never run.
   */
  private Object runOnMainThread(Callable paramCallable)
  {
    FutureTask localFutureTask = new FutureTask(paramCallable);
    this.handler.sendMessage(this.handler.obtainMessage(3, localFutureTask));
    Object localObject = null;
    try
    {
      localObject = localFutureTask.get();
    }
    catch (InterruptedException localInterruptedException)
    {
      // interrupted while waiting: the result stays null
      Thread.currentThread().interrupt();
    }
    catch (ExecutionException localExecutionException)
    {
      throw new RuntimeException(localExecutionException);
    }
    return localObject;
  }

  private String queryCoverPath(String paramString)
  {
    // Sends the row limit as a query parameter, so at most the first row is returned.
    Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("limit", "0,1").build();
    // Asks for the newest image in the bucket, ordered by modification date, that has a non-empty
    // path and a positive size.
    Cursor localCursor = this.context.getAndroidContext().getContentResolver().query(localUri, new String[] { "_data" }, "bucket_id = ? AND _data != '' AND _size > 0 ", new String[] { paramString }, "date_modified desc");
    String str;
    if (localCursor != null)
    {
      // An empty result set, or a null cursor, yields an empty string, never null.
      str = localCursor.moveToNext() ? localCursor.getString(0) : "";
      localCursor.close();
    }
    else
    {
      str = "";
    }
    return str;
  }

  final void addScanItem(MediaSet2 paramMediaSet2, int paramInt, ArrayList paramArrayList)
  {
    if (paramMediaSet2 instanceof LocalAlbum)
    {
      try
      {
        String str = paramMediaSet2.getCoverPath();
        long l1 = paramMediaSet2.lastModTime;
        LocalAlbum localAlbum = (LocalAlbum)paramMediaSet2;
        long l2 = JniUtil.getFileLastModTime(paramMediaSet2.getBucketPath());
        // The stored cover counts as usable only if it is non-empty and the file still exists.
        boolean coverValid = (str != null) && (str.length() > 0) && (new File(str).exists());
        // refresh the cover when it is missing or the folder changed
        if ((!coverValid) || (l1 != l2))
        {
          // The media store is consulted only when the folder's modification time is unchanged. If
          // the time differs, or the query finds no existing file, the scan manager's first file
          // becomes the cover.
          boolean found = (l1 == l2) && ((str = queryCoverPath(String.valueOf(localAlbum.bucketId))) != null) && (str.length() > 0) && (new File(str).exists());
          int state;
          if (!found)
          {
            str = MediaScanManager.getInstance(this.context.getAndroidContext()).findFirstFilePath(String.valueOf(localAlbum.bucketId), localAlbum.getBucketPath());
            paramMediaSet2.setCoverPath(str);
            if (str == null)
            {
              str = "";
              // A null result from the scan manager is stored in the database as an empty path
              // with state 0. A found path is stored with state 1.
              state = 0;
            }
            else
            {
              state = 1;
            }
          }
          else
          {
            state = 1;
          }
          // The new modification time is stored on the set and in the bucket database, so an
          // unchanged folder skips this work on the next scan.
          paramMediaSet2.lastModTime = l2;
          BucketCacheDb.getInstance(this.context.getAndroidContext()).updateEntry(localAlbum.getBucketPath(), state, l2, str);
        }
        String emptyName = "";
        if (str != null)
        {
          // Takes the last segment after any slash or backslash. For example, a cover path of
          // /a/b/c.jpg gives the name c.jpg, and an empty path gives an empty name.
          String[] parts = str.split("/|\\\\");
          String name = (parts != null) && (parts.length > 0) ? parts[(parts.length - 1)] : emptyName;
          ScanObjectInfo localScanObjectInfo = new ScanObjectInfo();
          localScanObjectInfo.mFilePath = str;
          Path2 localPath = paramMediaSet2.getPath().getChild(name);
          // Reuses the cluster album already cached for this path and only updates its scan info.
          // A new one is built only when none exists.
          ClusterAlbum localClusterAlbum = (ClusterAlbum)this.context.getDataManager().peekMediaObject(localPath);
          if (localClusterAlbum == null)
            localClusterAlbum = new ClusterAlbum(localPath, this.context, localAlbum.bucketId, localScanObjectInfo, this.context.getDataManager().getScanContext());
          else
            localClusterAlbum.setScanInfo(localScanObjectInfo);
          localClusterAlbum.setSourceSet(paramMediaSet2);
          paramArrayList.add(localClusterAlbum);
        }
      }
      catch (Exception localException)
      {
        // an album that fails to scan is skipped
      }
    }
  }

  /**
   * Moves the active window to the given start and end, clears every slot that leaves it, and
   * marks the loader dirty. The loader must exist, so startLoading or setSource must have run and
   * release must not have.
   */
  private void refreshRange(int paramInt1, int paramInt2)
  {
    if ((paramInt1 != this.activeStart) || (paramInt2 != this.activeEnd))
    {
      JniUtil.setScanState(1);
      int i = this.slotItems.length;
      int j = this.activeStart;
      int k = this.activeEnd;
      this.activeStart = paramInt1;
      this.activeEnd = paramInt2;
      // If the old and new windows overlap, only the parts that drop out are cleared. For example,
      // moving from 28 to 60 onto 36 to 68 clears positions 28 to 35. With no overlap, the whole
      // old window is cleared.
      if ((paramInt1 < k) && (j < paramInt2))
      {
        for (; j < paramInt1; j++)
          clearSlot(j % i);
        for (; paramInt2 < k; paramInt2++)
          clearSlot(paramInt2 % i);
      }
      else
      {
        for (; j < k; j++)
          clearSlot(j % i);
      }
      JniUtil.setScanState(0);
      this.loader.notifyDirty();
    }
  }

  private void clearSlot(int paramInt)
  {
    this.slotSources[paramInt] = null;
    this.slotItems[paramInt] = null;
    this.slotLoadTimes[paramInt] = -1L;
    this.slotModTimes[paramInt] = -1L;
  }

  @Override
  public MediaSet2 getItem(int paramInt)
  {
    if ((paramInt < this.contentStart) && (paramInt >= this.contentEnd))
      throw new IllegalArgumentException(String.format("%s not in (%s, %s)", new Object[] { Integer.valueOf(paramInt), Integer.valueOf(this.contentStart), Integer.valueOf(this.contentEnd) }));
    // Returns null when the slot has no set loaded yet.
    return this.slotSources[(paramInt % this.slotSources.length)];
  }

  /**
   * After this call the loader is null, so startLoading must run again before setSource or before
   * any range change that moves the window.
   */
  public void release()
  {
    this.loader.terminate();
    this.loader = null;
    this.source.removeContentListener(this.changeListener);
  }

  @Override
  public void setRange(int paramInt1, int paramInt2)
  {
    boolean bool = true;
    if ((paramInt1 != this.contentStart) || (paramInt2 != this.contentEnd))
    {
      // Requires a start no greater than the end, a width no greater than the capacity, and an end
      // no greater than the current size.
      MathUtils.assertTrue((paramInt1 > paramInt2) || (paramInt2 - paramInt1 > this.slotItems.length) || (paramInt2 > this.size) ? false : bool);
      // A start that does not move back counts as scrolling down, including a change where only
      // the end moves.
      if (paramInt1 >= this.contentStart)
      {
        synchronized (this.lock)
        {
          this.scrollingDown = true;
        }
      }
      else
      {
        synchronized (this.lock)
        {
          this.scrollingDown = false;
        }
      }
      this.contentStart = paramInt1;
      this.contentEnd = paramInt2;
      int i = this.slotItems.length;
      // An empty visible range records the new bounds but leaves the window unchanged.
      if (paramInt1 != paramInt2)
      {
        // Centres the window on the visible range and clamps it inside the set. For example, with
        // capacity 32, size 100 and a range of 40 to 52, the midpoint 46 gives a window of 30 to
        // 62.
        int j = MathUtils.clamp((paramInt1 + paramInt2) / 2 - i / 2, 0, Math.max(0, this.size - i));
        int k = Math.min(i + j, this.size);
        // The window is refreshed only when it no longer covers the visible range or its centred
        // start has drifted by more than 4. For example, a window of 28 to 60 facing a new start
        // of 30 is kept.
        if ((this.activeStart > paramInt1) || (this.activeEnd < paramInt2) || (Math.abs(j - this.activeStart) > 4))
          refreshRange(j, k);
      }
    }
  }

  /**
   * Moves the change listener to the new set, empties every slot, resets size and generation to 0,
   * and replaces the reload task with a new running one. The old task must exist, because it is
   * terminated first.
   */
  public void setSource(MediaSet2 paramMediaSet2)
  {
    this.loader.terminate();
    this.source.removeContentListener(this.changeListener);
    this.source = paramMediaSet2;
    this.source.addContentListener(this.changeListener);
    for (int i = 0; i < this.slotSources.length; i++)
    {
      this.slotSources[i] = null;
      this.slotItems[i] = null;
      this.slotLoadTimes[i] = 0L;
      this.slotModTimes[i] = 0L;
    }
    this.generation = 0L;
    this.size = 0;
    this.loader = new ReloadTask(this);
    this.loader.start();
  }

  public void setContentListener(ContentListener paramContentListener)
  {
    this.contentListener = paramContentListener;
  }

  @Override
  public void setListener(SlotSource paramSlotSource)
  {
    this.listener = paramSlotSource;
  }

  public void startLoading()
  {
    this.source.addContentListener(this.changeListener);
    this.loader = new ReloadTask(this);
    this.loader.start();
  }

  @Override
  public MediaEntry[] getItems(int paramInt)
  {
    if ((paramInt < this.contentStart) && (paramInt >= this.contentEnd))
      throw new IllegalArgumentException(String.format("%s not in (%s, %s)", new Object[] { Integer.valueOf(paramInt), Integer.valueOf(this.contentStart), Integer.valueOf(this.contentEnd) }));
    MediaEntry[] arrayOfMediaEntry = this.slotItems[(paramInt % this.slotItems.length)];
    // An unloaded slot yields the shared empty array, so callers can iterate without a null check.
    return arrayOfMediaEntry == null ? EMPTY_ITEMS : arrayOfMediaEntry;
  }

  public int getContentStart()
  {
    return this.contentStart;
  }

  public boolean isInRange(int paramInt)
  {
    return (paramInt >= this.contentStart) && (paramInt < this.contentEnd);
  }

  @Override
  public int getCount()
  {
    return this.size;
  }

  /**
   * Empties every slot and resets generation to 0 but keeps the size and the current loader. The
   * loader is only marked dirty, and only if one exists.
   */
  public void invalidate(int paramInt)
  {
    for (int i = 0; i < this.slotSources.length; i++)
    {
      this.slotSources[i] = null;
      this.slotItems[i] = null;
      this.slotLoadTimes[i] = 0L;
      this.slotModTimes[i] = 0L;
    }
    this.generation = 0L;
    if (this.loader != null)
      this.loader.notifyDirty();
  }
}
