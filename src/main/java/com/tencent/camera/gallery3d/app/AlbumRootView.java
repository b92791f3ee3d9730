/*
 * The root GL view of the photo page. It stretches the page's content view over its whole area,
 * clears the buffer before its children draw, and reports every finger-up event to the page as a
 * tap.
 */
package com.tencent.camera.gallery3d.app;

import android.view.MotionEvent;

import com.tencent.camera.gallery3d.ui.GLCanvas;
import com.tencent.camera.gallery3d.ui.GLView;

class AlbumRootView extends GLView
{
  final PhotoPage page;

  AlbumRootView(PhotoPage paramImagePage)
  {
    this.page = paramImagePage;
  }

  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Turns the absolute bounds into a size. For example, bounds 0, 100, 720, 1380 lay the content
    // out at 720 by 1280.
    int i = paramInt3 - paramInt1;
    paramInt1 = paramInt4 - paramInt2;
    this.page.contentView.layout(0, 0, i, paramInt1);
  }

  @Override
  protected boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
      this.page.onTap();
    // Every event is consumed, not only the up events that trigger onTap.
    return true;
  }

  @Override
  protected void render(GLCanvas paramGLCanvas)
  {
    paramGLCanvas.clearBuffer();
    super.render(paramGLCanvas);
  }
}
