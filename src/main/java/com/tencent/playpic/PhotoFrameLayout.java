package com.tencent.playpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo frame over the puzzle box, which its parent centres it on: the frame's image (a raw
 * resource) drawn at its own size times a scale. -1 is no frame: the layout takes the box's size
 * and draws nothing.
 */
public class PhotoFrameLayout extends FrameLayout
{
  private Bitmap frame;

  public PhotoFrameLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setWillNotDraw(false);
  }

  public void setFrame(int resId, int width, int height, float scale)
  {
    release();
    if (resId != -1)
    {
      InputStream is = getResources().openRawResource(resId);
      frame = BitmapFactory.decodeStream(is);
      try
      {
        is.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      width = (int) (frame.getWidth() * scale);
      height = (int) (frame.getHeight() * scale);
    }
    ViewGroup.LayoutParams lp = getLayoutParams();
    lp.width = width;
    lp.height = height;
    setLayoutParams(lp);
    invalidate();
  }

  public void release()
  {
    if (frame != null)
    {
      frame.recycle();
      frame = null;
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (frame != null)
      canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
  }
}
