/*
 * Starts the puzzle activity with the content URIs of two to four selected photos. It cancels any
 * slot scroll, checks the selection count and puts each item's content URI in the bundle under a
 * numbered key. It then launches the activity for a result with request code 8 and a slide
 * transition.
 */
package com.tencent.camera.gallery3d.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.camera.gallery3d.cache.ItemLoader;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.playpic.PuzzleActivity;
import com.tencent.qqgallery.R;

class PuzzleClickListener implements View.OnClickListener
{
    final AlbumPage host;

    PuzzleClickListener(final AlbumPage page)
    {
        this.host = page;
    }

    @Override
    public void onClick(final View view)
    {
        this.host.slotView.cancelScroll();
        Activity activity = (Activity)this.host.activity;
        Intent intent = new Intent(activity, PuzzleActivity.class);
        Bundle bundle = new Bundle();
        ItemLoader itemLoader = this.host.activity.getItemLoader();
        int count = this.host.selectedAdapter.getCount();

        // Counts outside 2..4 return without launching. The hint toast appears only the first
        // time, because hintShown stays set afterwards.
        if ((count < 2) || (count > 4))
        {
            if (!this.host.hintShown)
            {
                this.host.hintShown = true;
                Toast.makeText((Context) this.host.activity, R.string.must_select_2_4_pic, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        Path2 path = this.host.selectedAdapter.getItem(0);
        bundle.putString("bundle_key_image1_uri", itemLoader.getContentUri(path).toString());

        path = this.host.selectedAdapter.getItem(1);
        bundle.putString("bundle_key_image2_uri", itemLoader.getContentUri(path).toString());

        // The optional keys follow the count. For example, a count of 3 fills image1 to image3 and
        // leaves image4 out of the bundle.
        if (count > 2)
        {
            path =  this.host.selectedAdapter.getItem(2);
            bundle.putString("bundle_key_image3_uri", itemLoader.getContentUri(path).toString());
        }

        if (count > 3)
        {
            path =  this.host.selectedAdapter.getItem(3);
            bundle.putString("bundle_key_image4_uri", itemLoader.getContentUri(path).toString());
        }

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 8);
        activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }
}
