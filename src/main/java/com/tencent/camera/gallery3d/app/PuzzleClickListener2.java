/*
 * Handles clicks that send the album-set page's selected items to the puzzle screen. With two to
 * four items selected, it puts each item's content URI, in selection order, under numbered extra
 * keys. It then starts the puzzle activity for a result with request code 8 and plays a slide
 * transition. With any other count it shows the must-select toast, but only once, guarded by the
 * page's toastShown flag.
 */
package com.tencent.camera.gallery3d.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.camera.gallery3d.cache.ItemLoader;
import com.tencent.playpic.PuzzleActivity;
import com.tencent.qqgallery.R;

class PuzzleClickListener2
  implements View.OnClickListener
{
  final AlbumSetPage page;

  PuzzleClickListener2(AlbumSetPage paramAlbumSetPage)
  {
    this.page = paramAlbumSetPage;
  }

  @Override
  public void onClick(View paramView)
  {
    // prepareLeave runs before the count check, so it happens even when the puzzle screen is not
    // opened.
    this.page.slotView.prepareLeave();
    Activity localActivity = (Activity)this.page.activity;
    Intent localIntent = new Intent(localActivity, PuzzleActivity.class);
    Bundle localBundle = new Bundle();
    ItemLoader localItemLoader = this.page.activity.getDataManager();
    int i = this.page.selectedItems.getCount();
    // the puzzle takes two to four pictures
    if ((i >= 2) && (i <= 4))
    {
      localBundle.putString("bundle_key_image1_uri", localItemLoader.getContentUri(this.page.selectedItems.getItem(0)).toString());
      localBundle.putString("bundle_key_image2_uri", localItemLoader.getContentUri(this.page.selectedItems.getItem(1)).toString());
      // Three items fill keys 1 to 3, and four fill all four. Keys that are not needed are left
      // out of the bundle.
      if (i > 2)
        localBundle.putString("bundle_key_image3_uri", localItemLoader.getContentUri(this.page.selectedItems.getItem(2)).toString());
      if (i > 3)
        localBundle.putString("bundle_key_image4_uri", localItemLoader.getContentUri(this.page.selectedItems.getItem(3)).toString());
      localIntent.putExtras(localBundle);
      localActivity.startActivityForResult(localIntent, 8);
      localActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    else if (!this.page.toastShown)
    {
      this.page.toastShown = true;
      // The flag is set before showing the toast and is never cleared here, so later clicks with a
      // wrong count show nothing.
      Toast.makeText((Context)this.page.activity, R.string.must_select_2_4_pic, 0).show();
    }
  }
}
