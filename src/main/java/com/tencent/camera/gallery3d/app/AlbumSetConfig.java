/*
 * Lazily builds one shared pair of specs for the album-set grid. The grid spec holds columns and
 * maximum row heights for each orientation, a row height adjustment, the slot gap and an aspect
 * ratio. The label spec holds background height, title and count offsets, font sizes, left margin
 * and icon size. getInstance is synchronized, so only the first caller's context is used to read
 * resources, and every later caller gets the same two objects. Their fields are public, so a
 * change made through one holder is seen by all.
 */
package com.tencent.camera.gallery3d.app;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.camera.gallery3d.ui.AlbumSetLabelSpec;
import com.tencent.camera.gallery3d.ui.AlbumSetSpec;
import com.tencent.qqgallery.R;

public class AlbumSetConfig
{
  /**
   * The single instance, created by the first getInstance call and never cleared.
   */
  private static AlbumSetConfig instance;
  public AlbumSetSpec albumSetLayout;
  public AlbumSetLabelSpec labelLayout;

  private AlbumSetConfig(Context paramContext)
  {
    Resources localResources = paramContext.getResources();
    this.albumSetLayout = new AlbumSetSpec();
    this.albumSetLayout.colsLand = localResources.getInteger(R.integer.albumset_cols_land);
    this.albumSetLayout.colsPort = localResources.getInteger(R.integer.albumset_cols_port);
    this.albumSetLayout.rowsMaxHeightLand = localResources.getDimensionPixelSize(R.dimen.albumset_rows_maxheight_land);
    this.albumSetLayout.rowsMaxHeightPort = localResources.getDimensionPixelSize(R.dimen.albumset_rows_maxheight_port);
    this.albumSetLayout.rowsHeightAdjust = localResources.getDimensionPixelSize(R.dimen.albumset_rows_height_adjust);
    this.albumSetLayout.slotGap = localResources.getDimensionPixelSize(R.dimen.albumset_slot_gap);
    // This is the only value not read from resources. Changing it needs a code change rather than
    // a resource override.
    this.albumSetLayout.aspectRatio = 0.8333333F;
    this.labelLayout = new AlbumSetLabelSpec();
    this.labelLayout.labelBackgroundHeight = localResources.getDimensionPixelSize(R.dimen.albumset_label_background_height);
    this.labelLayout.titleOffset = localResources.getDimensionPixelSize(R.dimen.albumset_title_offset);
    this.labelLayout.countOffset = localResources.getDimensionPixelSize(R.dimen.albumset_count_offset);
    this.labelLayout.titleFontSize = localResources.getDimensionPixelSize(R.dimen.albumset_title_font_size);
    this.labelLayout.countFontSize = localResources.getDimensionPixelSize(R.dimen.albumset_count_font_size);
    this.labelLayout.leftMargin = localResources.getDimensionPixelSize(R.dimen.albumset_left_margin);
    this.labelLayout.iconSize = localResources.getDimensionPixelSize(R.dimen.albumset_icon_size);
  }

  public static synchronized AlbumSetConfig getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new AlbumSetConfig(paramContext);
    return instance;
  }
}
