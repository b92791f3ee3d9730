/*
 * Draws the outline of a puzzle cell being dragged and animates the drop. During a drag,
 * setDragRect(rect, …) sets the outline and updateCurrentPoint feeds finger positions.
 * findTargetCell then glides the outline onto whichever cell the finger enters. setDragRect(null,
 * …) ends the drag; when the hovered cell and the dragged cell are both valid, it animates their
 * layouts trading places, then has the provider swap them. FrameAnimation callbacks only store
 * progress and post a message, and FrameHandler runs the matching update on the creating thread's
 * looper.
 */
package com.tencent.playpic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;

public class PuzzleTopView extends View
  implements FrameAnimation.FrameAnimationInterface
{
  private Handler handler = new FrameHandler(this);
  private PuzzleTopViewInterface layoutProvider;
  private FrameAnimation animation;
  private Point lastPoint;
  private Point currentPoint;
  private int measuredWidth;
  private int measuredHeight;
  private Paint paint;
  private RectF dragRect;
  private Rect targetRect;
  /**
   * Latest animation fraction. The update methods read it when the message is handled, not the
   * value at posting time.
   */
  private float progress;
  private int previousIndex;
  /**
   * 1-based index of the cell under the finger; 0 means none yet.
   */
  private int currentIndex;
  RectF startRect;
  private Rect swapFromRect;
  private Rect swapToRect;
  private int swapFromIndex;
  private int swapToIndex;
  private PuzzleCellLayout swapFromLayout;
  private PuzzleCellLayout swapToLayout;

  public PuzzleTopView(Context context)
  {
    super(context);
  }

  /**
   * Only this constructor creates paint and animation, which drawing, dragging and dropping all
   * use. Outline strokes are 6 px wide and both animations last 300 ms.
   */
  public PuzzleTopView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    this.paint = new Paint();
    this.paint.setColor(-16020749);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(6.0F);
    this.paint.setAntiAlias(true);
    this.animation = new FrameAnimation();
    this.animation.setListener(this);
    this.animation.setDuration(300L);
  }

  /**
   * Returns the spec size only for MeasureSpec.EXACTLY (1073741824); AT_MOST (-2147483648) and
   * UNSPECIFIED give 0. Example: exact 600 gives 600, AT_MOST 600 gives 0.
   */
  private int measureSize(int measureSpec)
  {
    int mode = View.MeasureSpec.getMode(measureSpec);
    int size = View.MeasureSpec.getSize(measureSpec);
    int result;
    if ((mode == -2147483648) || (mode != 1073741824))
      result = 0;
    else
      result = size;
    return result;
  }

  /**
   * Scans from getCellCount() down to 1 and stops at the first cell containing the point, so where
   * rects overlap the higher index wins. A point outside every cell changes nothing.
   */
  private void findTargetCell()
  {
    if ((this.currentPoint != null) && (this.layoutProvider != null))
    {
      int x = this.currentPoint.x;
      int y = this.currentPoint.y;
      // search from the last cell down
      for (int index = this.layoutProvider.getCellCount(); index >= 1; index--)
      {
        if (this.layoutProvider.getCellRect(index).contains(x, y))
        {
          // The first hit of a drag only seeds currentIndex, so previousIndex equals it and no
          // glide starts.
          if (this.currentIndex == 0)
            this.currentIndex = index;
          this.previousIndex = this.currentIndex;
          this.currentIndex = index;
          if (this.previousIndex != this.currentIndex)
          {
            this.startRect = new RectF(this.dragRect);
            this.targetRect = this.layoutProvider.getCellRect(index);
            this.animation.start(1);
          }
          break;
        }
      }
    }
  }

  public void updateAnimRect()
  {
    if (this.dragRect != null)
    {
      this.dragRect.left = ((int)((this.targetRect.left - this.startRect.left) * this.progress + this.startRect.left));
      this.dragRect.top = ((int)((this.targetRect.top - this.startRect.top) * this.progress + this.startRect.top));
      this.dragRect.right = ((int)((this.targetRect.right - this.startRect.right) * this.progress + this.startRect.right));
      this.dragRect.bottom = ((int)((this.targetRect.bottom - this.startRect.bottom) * this.progress + this.startRect.bottom));
      invalidate();
    }
  }

  @Override
  public void onFrameAnimation(int type, float value)
  {
    this.progress = value;
    // Types other than 1 and 2 leave what at 0, which FrameHandler ignores. Posting at the front
    // of the queue puts each step ahead of messages already waiting.
    Message message = new Message();
    if (type == 1)
      message.what = 1;
    else if (type == 2)
      message.what = 2;
    this.handler.sendMessageAtFrontOfQueue(message);
  }

  public void updateCurrentPoint(Point point)
  {
    // Points are dropped while any animation runs, so no new target is picked mid-glide or during
    // a swap.
    if (!this.animation.isRunning())
    {
      // The point is relative to the dragged cell; adding the cell's left/top converts it.
      // Example: cell at (220, 0) and point (30, 40) give (250, 40). On a drag's first point
      // lastPoint equals currentPoint.
      Rect dragCellRect = this.layoutProvider.getCellRect(this.layoutProvider.getDragIndex());
      if (this.currentPoint == null)
        this.currentPoint = new Point(dragCellRect.left + point.x, dragCellRect.top + point.y);
      this.lastPoint = this.currentPoint;
      this.currentPoint = new Point(dragCellRect.left + point.x, dragCellRect.top + point.y);
      if (this.dragRect != null)
      {
        findTargetCell();
        invalidate();
      }
    }
  }

  /**
   * Null ends the drag, and keepRect leaves the outline on screen. A swap starts only if both the
   * hovered index and getDragIndex() lie in 1..getCellCount().
   */
  public void setDragRect(Rect rect, boolean keepRect)
  {
    if (rect != null)
    {
      this.dragRect = new RectF(rect);
    }
    else
    {
      this.animation.stop();
      if (!keepRect)
        this.dragRect = null;
      this.currentPoint = null;
      this.lastPoint = null;
      this.animation.stop();
      if ((this.currentIndex >= 1) && (this.currentIndex <= this.layoutProvider.getCellCount()) && (this.layoutProvider.getDragIndex() >= 1) && (this.layoutProvider.getDragIndex() <= this.layoutProvider.getCellCount()))
      {
        this.swapFromIndex = this.currentIndex;
        this.swapToIndex = this.layoutProvider.getDragIndex();
        // Copies fix the swap's start and end at their drop-time positions.
        this.swapFromRect = new Rect(this.layoutProvider.getCellRect(this.swapFromIndex));
        this.swapToRect = new Rect(this.layoutProvider.getCellRect(this.swapToIndex));
        this.swapFromLayout = this.layoutProvider.getCellLayout(this.swapFromIndex);
        this.swapToLayout = this.layoutProvider.getCellLayout(this.swapToIndex);
        this.animation.start(2);
      }
      else if (this.currentIndex != this.layoutProvider.getDragIndex())
      {
      }
      // Reset so the next drag seeds its first target afresh.
      this.currentIndex = 0;
      this.previousIndex = 0;
    }
    invalidate();
  }

  public void setLayoutProvider(PuzzleTopViewInterface layoutProvider)
  {
    this.layoutProvider = layoutProvider;
  }

  /**
   * Moves the hovered cell's layout toward the dragged cell's rect and the dragged one the
   * opposite way, as absolute x/y plus width and height. Example: lefts 0 and 228 at progress 0.5
   * both land at 114.
   */
  public void updateSwapLayouts()
  {
    if ((this.swapFromRect != null) && (this.swapToRect != null) && (this.swapFromLayout != null) && (this.swapToLayout != null))
    {
      int fromLeft = (int)((this.swapToRect.left - this.swapFromRect.left) * this.progress) + this.swapFromRect.left;
      int fromTop = (int)((this.swapToRect.top - this.swapFromRect.top) * this.progress) + this.swapFromRect.top;
      int fromRight = (int)((this.swapToRect.right - this.swapFromRect.right) * this.progress) + this.swapFromRect.right;
      int fromBottom = (int)((this.swapToRect.bottom - this.swapFromRect.bottom) * this.progress) + this.swapFromRect.bottom;
      this.swapFromLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(fromRight - fromLeft, fromBottom - fromTop, fromLeft, fromTop));
      int toLeft = (int)((this.swapFromRect.left - this.swapToRect.left) * this.progress) + this.swapToRect.left;
      int toTop = (int)((this.swapFromRect.top - this.swapToRect.top) * this.progress) + this.swapToRect.top;
      int toRight = (int)((this.swapFromRect.right - this.swapToRect.right) * this.progress) + this.swapToRect.right;
      int toBottom = (int)((this.swapFromRect.bottom - this.swapToRect.bottom) * this.progress) + this.swapToRect.bottom;
      this.swapToLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(toRight - toLeft, toBottom - toTop, toLeft, toTop));
      // Finishing runs only when progress is exactly 1.0F. Clearing the fields afterwards turns
      // any later type-2 message into a no-op.
      if (this.progress == 1.0F)
      {
        PuzzleCellView fromView = this.layoutProvider.getCellView(this.swapFromIndex);
        PuzzleCellView toView = this.layoutProvider.getCellView(this.swapToIndex);
        fromView.setCellId(this.swapToIndex);
        toView.setCellId(this.swapFromIndex);
        this.layoutProvider.getCellLayout(this.swapFromIndex);
        this.layoutProvider.refreshLayout();
        this.layoutProvider.swapCells(this.swapFromIndex, this.swapToIndex);
        this.swapFromRect = null;
        this.swapToRect = null;
        this.swapFromIndex = 0;
        this.swapToIndex = 0;
        this.swapFromLayout = null;
        this.swapToLayout = null;
      }
    }
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    if (this.dragRect != null)
    {
      // Inset by 2 px on each side and drawn with 4 px corner radii.
      RectF outline = new RectF(2.0F + this.dragRect.left, 2.0F + this.dragRect.top, -2.0F + this.dragRect.right, -2.0F + this.dragRect.bottom);
      canvas.drawRoundRect(outline, 4.0F, 4.0F, this.paint);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    this.measuredWidth = measureSize(widthMeasureSpec);
    this.measuredHeight = measureSize(heightMeasureSpec);
    setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    // super.onMeasure sets the measured size again from the same specs by View's default rules, so
    // its result is the one kept.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Handler created on the view's constructing thread, so it runs on that thread's looper. what 1
   * moves the outline, what 2 moves the swapping layouts, and other values are ignored.
   */
  static class FrameHandler extends Handler
  {
    final PuzzleTopView view;

    FrameHandler(PuzzleTopView view)
    {
      this.view = view;
    }

    @Override
    public void handleMessage(Message message)
    {
      switch (message.what)
      {
      case 1:
        this.view.updateAnimRect();
        break;
      case 2:
        this.view.updateSwapLayouts();
      }
    }
  }

  /**
   * Indices are 1-based up to getCellCount(). getCellRect results are tested against points in
   * this view's coordinates, and refreshLayout then swapCells run once a swap animation ends.
   */
  public abstract interface PuzzleTopViewInterface
  {
    public abstract Rect getCellRect(int index);

    public abstract PuzzleCellView getCellView(int index);

    public abstract PuzzleCellLayout getCellLayout(int index);

    public abstract int getCellCount();

    public abstract int getDragIndex();

    public abstract void swapCells(int fromIndex, int toIndex);

    public abstract void refreshLayout();
  }
}
