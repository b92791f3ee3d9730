/*
 * Wraps a PhotoRenderer and forwards image rect, rotation, offset, tool and effect settings to it.
 * Other code sends work to the render thread through enqueue, which adds the runnable to the
 * renderer's event queue and queues the renderer itself.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * GLSurfaceView drawn by PhotoRenderer. In RENDERMODE_WHEN_DIRTY a frame is drawn only after
 * requestRender, which enqueue calls.
 */
public class PhotoView extends GLSurfaceView {
  public boolean dirty = false;
  private final PhotoRenderer renderer = new PhotoRenderer(this);
  PhotoViewListener pageSource;

  public PhotoView(Context context, AttributeSet set) {
    super(context, set);
    // OpenGL ES 2.0 with an 8-bit RGBA config and no depth or stencil buffer, matching the
    // RGBA_8888 surface format set below.
    setEGLContextClientVersion(2);
    setEGLConfigChooser(8, 8, 8, 8, 0, 0);
    setRenderer(renderer);
    getHolder().setFormat(PixelFormat.RGBA_8888);
    setRenderMode(RENDERMODE_WHEN_DIRTY);
  }

  public RectF getImageRect() {
    RectF local = null;
    // Copies while holding the renderer's lock on imageRect, so callers get a snapshot they can
    // change freely.
    synchronized (renderer.imageRect) {
      local = new RectF(renderer.imageRect);
    }
    return local;
  }

  public void setImageRotation(float rotation) {
	  renderer.setImageRotation(rotation);
  }
  
  public void setOffset(float x, float y) {
	  renderer.setOffset(x, y);
  }
  
  public void setTool(int tool) {
	  renderer.setTool(tool);
  }
  
  public void setImageRect(RectF _imageRect) {
  	renderer.setImageRect(_imageRect);
  }

  public void setEffect(ImageBuffer buffer) {
	renderer.setEffect(buffer);
  }

  public void setEffectAnimated(ImageBuffer buffer, boolean fade) {
    renderer.setEffectAnimated(buffer, fade);
  }

  public void setListener(PhotoViewListener orientationController) {
    this.pageSource = orientationController;
  }

  public void enqueue(Runnable runnable) {
    renderer.eventQueue.add(runnable);
    queueEvent(renderer);
    requestRender();
  }

  /**
   * Drops queued runnables that have not yet run; PhotoEditor.discardEdits calls this before
   * reloading.
   */
  public void clearQueue() {
    renderer.eventQueue.clear();
  }

  public void removeEvent(Runnable runnable) {
    renderer.eventQueue.remove(runnable);
  }

  public ImageBuffer getCurrentEffect() {
    return renderer.currentEffect;
  }
}
