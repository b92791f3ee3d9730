/*
 * Thumbnail for a puzzle frame template that reports a tap on it, with its frameIndex, through
 * PuzzlePhotoFrameInterface.
 */
package com.tencent.playpic;

import android.content.Context;
import android.view.MotionEvent;

import com.tencent.qqgallery.R;

public class PuzzlePhotoFrameThumbnail extends FrameThumbnail
{
  private PuzzlePhotoFrameInterface listener;

  public PuzzlePhotoFrameThumbnail(Context context)
  {
    super(context);
    this.backgroundView.setBackgroundResource(R.drawable.photoedit_mergeframe_bg);
  }

  public void setListener(PuzzlePhotoFrameInterface listener)
  {
    this.listener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Every event returns true, so this view keeps receiving the gesture. Only while unselected
    // does a press show the background, and an UP call onFrameSelected.
    if (!isSelected())
    {
      if (event.getAction() == MotionEvent.ACTION_DOWN)
      {
        // 0 is View.VISIBLE.
        this.backgroundView.setVisibility(0);
        this.thumbnailView.setPressed(true);
      }
      if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP))
        this.thumbnailView.setPressed(false);
      if ((this.listener != null) && (event.getAction() == MotionEvent.ACTION_UP))
        this.listener.onFrameSelected(this.frameIndex);
    }
    return true;
  }

  public abstract interface PuzzlePhotoFrameInterface
  {
    public abstract void onFrameSelected(int frameIndex);
  }
}
