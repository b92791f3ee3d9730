package com.tencent.playpic;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqgallery.R;
import com.tencent.util.PhotoUtils;

/**
 * One thumbnail of the puzzle's strips (a layout or a photo frame): its icon inset in a border
 * that shows the pressed and selected states, over a background shown while it is selected. The
 * index is what a tap on it reports.
 */
public class FrameThumbnail extends FrameLayout
{
  protected View backgroundView;
  protected ImageView frameImage;
  protected ImageView thumbnailView;
  protected int frameIndex;

  public FrameThumbnail(Context context)
  {
    super(context);
    backgroundView = new View(context);
    backgroundView.setVisibility(INVISIBLE);
    addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    frameImage = new ImageView(context);
    frameImage.setBackgroundResource(R.drawable.puzzle_thumbnail_state);
    addView(frameImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    thumbnailView = new ImageView(context);
    int border = PhotoUtils.dipToPx(context, 4.0F);
    thumbnailView.setPadding(border, border, border, border);
    addView(thumbnailView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public void setIcon(int resId)
  {
    thumbnailView.setImageResource(resId);
  }

  public void setIndex(int index)
  {
    frameIndex = index;
  }

  public int getIndex()
  {
    return frameIndex;
  }

  public void select()
  {
    setSelected(true);
    backgroundView.setVisibility(VISIBLE);
  }

  public void unselect()
  {
    setSelected(false);
    backgroundView.setVisibility(INVISIBLE);
  }
}
