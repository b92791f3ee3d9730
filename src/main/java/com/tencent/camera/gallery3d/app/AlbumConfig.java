/*
 * Lazily builds one process-wide layout spec for the album grid from resources: column counts and
 * maximum row heights for each orientation, plus the slot gap. getInstance is synchronized, so
 * concurrent first calls still create a single instance. Only the first caller's context is used
 * to read resources, and the contexts passed on later calls are ignored.
 */
package com.tencent.camera.gallery3d.app;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.camera.gallery3d.ui.AlbumSpec;
import com.tencent.qqgallery.R;

public class AlbumConfig
{
  private static AlbumConfig instance;
  public AlbumSpec layoutSpec;

  private AlbumConfig(Context paramContext)
  {
    Resources localResources = paramContext.getResources();
    this.layoutSpec = new AlbumSpec();
    this.layoutSpec.colsLand = localResources.getInteger(R.integer.album_cols_land);
    this.layoutSpec.colsPort = localResources.getInteger(R.integer.album_cols_port);
    this.layoutSpec.rowsMaxHeightLand = localResources.getDimensionPixelSize(R.dimen.album_rows_maxheight_land);
    this.layoutSpec.rowsMaxHeightPort = localResources.getDimensionPixelSize(R.dimen.album_rows_maxheight_port);
    this.layoutSpec.slotGap = localResources.getDimensionPixelSize(R.dimen.album_slot_gap);
  }

  public static synchronized AlbumConfig getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new AlbumConfig(paramContext);
    return instance;
  }
}
