/*
 * Shows one photo inside a puzzle cell, places it through a single Matrix, and lets the user pan,
 * pinch-zoom, rotate in quarter turns and crop it. onMeasure must set viewWidth and viewHeight
 * before onLayout decodes the bitmap from imageUri; loadBitmap creates the matrix, so transforms
 * and touches depend on it having run. Every transform goes through applyTransform or fitToView,
 * which keep mappedPoints and displayRect in step with the matrix. On release the image is snapped
 * back to cover the cell by CellViewAnimation, which calls back onTranslate and onScale.
 * cropBitmap turns displayRect back into bitmap pixels.
 */
package com.tencent.playpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqgallery.R;
import com.tencent.util.BitmapRotator;
import com.tencent.util.Logger;
import com.tencent.util.PhotoUtils;

import java.util.Calendar;

public class PuzzleCellView extends View
  implements CellViewAnimation.CellViewAnimationInterface
{
  /**
   * What value sent to callbackHandler on each move while a long click is active, carrying the
   * current touch point.
   */
  public static final int MSG_SHOW_MAGNIFIER = 3;
  /**
   * Distance in pixels from downPoint beyond which a pending long click is cancelled.
   */
  private static final float TOUCH_MAX_DELTA = 10.0F;
  /**
   * Codes accepted by applyTransform; 2 selects rotation.
   */
  private static final int TRANSFORM_SCALE = 1;
  private static final int TRANSFORM_TRANSLATE = 0;
  private CellViewAnimation animation;
  private boolean animating;
  private Paint bitmapPaint;
  private RectF bitmapRect;
  int cellId;
  Handler callbackHandler;
  private Point currentPoint;
  private boolean cornersHidden;
  Point downPoint = new Point();
  public boolean longClickActive;
  public boolean longClickMode;
  private Context context;
  private Matrix matrix;
  /**
   * Nine x/y pairs in bitmap coordinates; mappedPoints holds their images under matrix, with the
   * center at indices 16 and 17.
   */
  private float[] originalPoints;

  private float rotation;
  public int touchMode = -1;
  private float translateX;
  private Uri imageUri;
  private Bitmap bitmap;
  /**
   * Matches the 360 dip bound loadBitmap passes for both decode width and height.
   */
  public final int maxSize = 360;
  private long animDuration = 100L;
  private long longPressDelay = 400L;
  private float translateY = 0.0F;
  /**
   * -1 marks the cover scale as not yet computed; fitToView recomputes it whenever it sees -1.
   */
  private float fitScale = -1.0F;
  private int viewWidth;
  private int viewHeight;
  private int bitmapWidth;
  private int bitmapHeight;
  private int cornerWidth;
  private int cornerHeight;
  /**
   * bitmapRect mapped through matrix, giving the on-screen bounds used for hit tests, snapping and
   * cropping.
   */
  private RectF displayRect;
  private Point offset;
  private float scale = 1.0F;
  /**
   * applyTransform rotates by rotation minus lastRotation, so this must be brought up to date
   * after each rotation.
   */
  private float lastRotation = 0.0F;
  private Point pivot = new Point();

  private Paint greenPaint;

  private Paint redPaint;
  private boolean bitmapReady;
  /**
   * Signed count of quarter turns (left is negative); it is not wrapped here, only in cropBitmap.
   */
  private int rotationSteps = 0;
  private float[] mappedPoints;
  /**
   * -1 means no earlier tap has been recorded.
   */
  private long firstTapTime = -1L;
  private long secondTapTime = -1L;
  /**
   * Set by the first two-pointer event and cleared by the next single-pointer one, so it marks a
   * pinch in progress.
   */
  boolean secondTapPending;
  private Point lastPoint;
  private Calendar calendar;

  /**
   * Cleared when a pinch ends and set again by internal message 1 after 100 ms.
   */
  boolean touchEnabled = true;
  /**
   * Set on ACTION_DOWN by findHitIndex; resolveTouchMode maps 0 to 7 to mode 1 and 8 to mode 2.
   */
  public int hitIndex = -1;
  Point prevFirstPointer;
  Point prevSecondPointer;
  Point firstPointer;
  Point secondPointer;
  Point midPoint;
  Point newMidPoint;
  private Drawable cornerTopLeft;
  private Drawable cornerTopRight;
  private Drawable cornerBottomLeft;
  private Drawable cornerBottomRight;

  /**
   * Posted 400 ms after a down; it acts only when this cell is PuzzleActivity's selected one and a
   * handler is set, then enters long-click mode, which stops panning and pinching until release.
   */
  private Runnable longClickRunnable = new Runnable()
  {
    public void run()
    {
      if (PuzzleActivity.selectedIndex == cellId && callbackHandler != null)
      {
        Message message = new Message();
        message.what = 2;
        message.obj = new LongClickData(PuzzleCellView.this, downPoint, cellId);
        callbackHandler.sendMessage(message);
        longClickActive = true;
        longClickMode = true;
        Logger.logVerbose("PuzzleCellView", "long click id:" + String.valueOf(cellId));
      }
    }
  };

  /**
   * Case 1 and case 2 return without redrawing; only case 3 falls out of the switch to invalidate,
   * and unknown codes are ignored.
   */
  private Handler internalHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      default:
        return;
      case 1:
        touchEnabled = true;
        return;
      case 2:
        PuzzleCellView.this.fitToView(false, false);
        return;
      case 3:
      }
      PuzzleCellView.this.invalidate();
    }
  };

  /**
   * Sets only the context; the animation and corner drawables are created by the two-argument
   * constructor, the one layout inflation calls.
   */
  public PuzzleCellView(Context context)
  {
    super(context);
    this.context = context;
  }

  /**
   * All four corners are drawn at the top-left drawable's intrinsic size.
   */
  public PuzzleCellView(Context context,AttributeSet attributeset)
  {
    super(context,attributeset);
    this.context = context;
    this.animation = new CellViewAnimation();
    this.animation.setAnimationInterface(this);
    this.cornerTopLeft = this.context.getResources().getDrawable(R.drawable.puzzlecellviewcorner1);
    this.cornerTopRight = this.context.getResources().getDrawable(R.drawable.puzzlecellviewcorner2);
    this.cornerBottomLeft = this.context.getResources().getDrawable(R.drawable.puzzlecellviewcorner3);
    this.cornerBottomRight = this.context.getResources().getDrawable(R.drawable.puzzlecellviewcorner4);
    this.cornerWidth = this.cornerTopLeft.getIntrinsicWidth();
    this.cornerHeight = this.cornerTopLeft.getIntrinsicHeight();
  }
  /**
   * Down gives mode 3 if a handle or the image is hit, otherwise keeps touchMode; a move picks 1
   * for handles 0 to 7, 2 for handle 8, or 0 after a mode-3 down; up gives 3.
   */
  private int resolveTouchMode(MotionEvent event) {
    int x = (int)event.getX();
    int y = (int)event.getY();
    int mode = touchMode;
    switch (event.getAction()){

    case MotionEvent.ACTION_DOWN:
            hitIndex = findHitIndex(x, y);
            if (hitIndex != -1) {
                mode = 3;
            } else if (containsPoint(x, y)) {
                mode = 3;
            }
            break;

        case MotionEvent.ACTION_UP:
            mode = 3;
            break;
        case MotionEvent.ACTION_MOVE:
            if ((hitIndex > -1) && hitIndex < 8) {
                mode = 1;
            } else if (hitIndex == 8) {
                mode = 2;
            } else if (touchMode == 3) {
                mode = 0;
            }
            break;
    }
  return mode;
  }
  /**
   * Each drawable is pinned to one view corner; for a 300x200 view with 20x20 corners the
   * bottom-right bounds are (280, 180, 300, 200).
   */
  private void drawCorners(Canvas canvas) {
    this.cornerTopLeft.setBounds(0, 0, this.cornerWidth, this.cornerHeight);
    this.cornerTopLeft.draw(canvas);
    this.cornerTopRight.setBounds(this.viewWidth - this.cornerWidth, 0, this.viewWidth, this.cornerHeight);
    this.cornerTopRight.draw(canvas);
    this.cornerBottomLeft.setBounds(0, this.viewHeight - this.cornerHeight, this.cornerWidth, this.viewHeight);
    this.cornerBottomLeft.draw(canvas);
    this.cornerBottomRight.setBounds(this.viewWidth - this.cornerWidth, this.viewHeight - this.cornerHeight, this.viewWidth, this.viewHeight);
    this.cornerBottomRight.draw(canvas);

  }
  /**
   * Only an EXACTLY spec yields a size; AT_MOST and UNSPECIFIED give 0, and onLayout does not load
   * the bitmap while either dimension is 0.
   */
  private int measureSize(int keySpec){
    int result;

      int specMode = MeasureSpec.getMode(keySpec);
      int specSize = MeasureSpec.getSize(keySpec);

      if (specMode == MeasureSpec.AT_MOST){
          result = 0;
      } else if (specMode == MeasureSpec.EXACTLY){
          // Match the parent if we can
          result = specSize;
      }else {
          result = 0;
      }


      return result;

  }

  /**
   * Returns -1 for every point, so ACTION_DOWN always falls through to the displayRect test.
   */
  private int findHitIndex(int x, int y){
      return -1;
  }
  /**
   * Post-multiplies one step onto matrix; rotation turns by the change since lastRotation about
   * the current mapped center.
   */
  private void applyTransform(int transform)
  {
    switch (transform)
    {
    case 0:
      matrix.postTranslate(translateX, translateY);
      break;

    case 1:
      matrix.postScale(scale, scale, pivot.x, pivot.y);
      break;

    case 2:
      matrix.postRotate(rotation - lastRotation, mappedPoints[16], mappedPoints[17]);
      break;

    default:
      break;
    }
    // Recomputed after every step so hit tests, snapping and cropping see the current placement.
    matrix.mapPoints(mappedPoints, originalPoints);
    matrix.mapRect(displayRect, bitmapRect);
  }

  private boolean containsPoint(int x, int y)
  {
    return displayRect.contains(x, y);
  }

  /**
   * A fresh identity matrix here means every loadBitmap starts the image unplaced until fitToView
   * runs.
   */
  private void initDrawingObjects()
  {
    matrix = new Matrix();
    offset = new Point(0, 0);
    bitmapPaint = new Paint();
    redPaint = new Paint();
    redPaint.setColor(-65536);
    redPaint.setAlpha(100);
    redPaint.setAntiAlias(true);
    greenPaint = new Paint();
    greenPaint.setColor(-16711936);
    greenPaint.setAntiAlias(true);
  }

  /**
   * Recycles the old bitmap, then decodes the Uri within a square bound; on OutOfMemoryError
   * bitmap stays null and the previous bitmapWidth and bitmapHeight are kept for the point arrays
   * and rects.
   */
  private void loadBitmap()
  {
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      bitmap.recycle();
    }
    int size = PhotoUtils.dipToPx(context, 360.0F);
    try
    {
      BitmapRotator rotator = new BitmapRotator(context);
      bitmap = rotator.decodeBitmap(imageUri, size, size);
    }
    catch (OutOfMemoryError e)
    {
      Logger.logVerbose("PuzzleCellView", "out of memory when puzzlecellview load bitmap");
      bitmap = null;
    }
    if (bitmap != null)
    {
      bitmapWidth = bitmap.getWidth();
      bitmapHeight = bitmap.getHeight();
    }
    resetCornerPoints();
    // Starts equal to originalPoints because the matrix is still identity.
    mappedPoints = originalPoints.clone();
    bitmapRect = new RectF(0.0F, 0.0F, bitmapWidth, bitmapHeight);
    displayRect = new RectF();
    initDrawingObjects();
  }

  // corners, edge midpoints and center of the bitmap as x/y pairs
  private void resetCornerPoints()
  {
    // Order: top-left, top-middle, top-right, right-middle, bottom-right, bottom-middle,
    // bottom-left, left-middle, center; halves use integer division, so a width of 301 gives 150.
    originalPoints = new float[] { 0.0F, 0.0F, bitmapWidth / 2, 0.0F, bitmapWidth, 0.0F, bitmapWidth, bitmapHeight / 2, bitmapWidth, bitmapHeight, bitmapWidth / 2, bitmapHeight, 0.0F, bitmapHeight, 0.0F, bitmapHeight / 2, bitmapWidth / 2, bitmapHeight / 2 };
  }

  /**
   * Maps the part of the image visible in the cell back to bitmap pixels and returns it scaled and
   * rotated; null when there is no bitmap or a size is zero.
   */
  public Bitmap cropBitmap(int targetSize, int targetHeight)
  {
    if ((bitmap == null) || (bitmapWidth == 0) || (bitmapHeight == 0))
      return null;
    // Bitmap pixels per screen pixel, taking the larger ratio; a 400x300 bitmap displayed at
    // 800x600 gives 0.5.
    float scaleXY = bitmapWidth / displayRect.width();
    float scale = bitmapHeight / displayRect.height();
    if (scaleXY > scale)
      scale = scaleXY;
    // Wraps any step count into 0 to 3, so -1 becomes 3 and 5 becomes 1.
    int rotationFixed = rotationSteps;
    int falseTop;
    int trueLeft;
    int trueTop;
    int width;
    int height;
    float scaleOut;

    // normalize the rotation steps to 0..3
    while (rotationFixed < 0)
    {
      rotationFixed += 4;
    }

    while (rotationFixed > 3)
    {
      rotationFixed -= 4;
    }

    if (rotationFixed == 0)
    {
      // The image starts left of and above the view, so the hidden extent is |left| and |top|;
      // left -100 at scale 0.5 gives an offset of 50.
      falseTop = (int)(Math.abs(displayRect.left) * scale);
      trueLeft = (int)(Math.abs(displayRect.top) * scale);
      trueTop = falseTop;
    }

    else if (rotationFixed == 3)
    {
      // For turned images the offset is measured from the opposite edge: full displayed extent
      // minus the hidden part before the view minus the view size.
      falseTop = (int)((displayRect.height() - Math.abs(displayRect.top) - viewHeight) * scale);
      trueLeft = (int)(Math.abs(displayRect.left) * scale);
      trueTop = falseTop;
    }

    else if (rotationFixed == 2)
    {
      falseTop = (int)((displayRect.width() - Math.abs(displayRect.left) - viewWidth) * scale);
      trueLeft = (int)((displayRect.height() - Math.abs(displayRect.top) - viewHeight) * scale);
      trueTop = falseTop;
    }

    else if (rotationFixed == 1)
    {
      falseTop = (int)(Math.abs(displayRect.top) * scale);
      trueLeft = (int)((displayRect.width() - Math.abs(displayRect.left) - viewWidth) * scale);
      trueTop = falseTop;
    }

    else
    {
      trueTop = 0;
      trueLeft = 0;
    }
    // Negative offsets are clamped to 0 so createBitmap receives a start inside the bitmap.
    if (trueTop < 0)
      trueTop = 0;
    if (trueLeft < 0)
      trueLeft = 0;
    Matrix matrix = new Matrix();
    // createBitmap takes x, y, width, height as trueTop, trueLeft, height, width, so for 0 and 2
    // turns the height variable is the x extent and comes from viewWidth.
    if ((rotationFixed == 0) || (rotationFixed == 2))
    {
      height = (int)(viewWidth * scale);
      width = (int)(viewHeight * scale);
      // Computed before clamping, from the unclamped size; viewWidth 300 at scale 0.5 gives 150,
      // and targetSize 600 then gives 4.
      scaleOut = (float) targetSize / height;
      if (trueTop + height > bitmapWidth)
      {
        height = bitmapWidth - trueTop;
      }
      if (trueLeft + width > bitmapHeight)
      {
        width = bitmapHeight - trueLeft;
      }
    }
    else
    {
      height = (int)(viewHeight * scale);
      width = (int)(viewWidth * scale);
      scaleOut = (float) targetSize / width;
      if (trueTop + height > bitmapHeight)
      {
        height = bitmapHeight - trueTop;
      }
      if (trueLeft + width > bitmapWidth)
      {
        width = bitmapWidth - trueLeft;
      }
    }
    // Scales about the center of the chosen region, then rotates by the normalized quarter turns
    // about the mapped image center; createBitmap applies the matrix with filtering.
    matrix.postScale(scaleOut, scaleOut, height / 2 + trueTop, width / 2 + trueLeft);
    matrix.postRotate(rotationFixed * 90, mappedPoints[16], mappedPoints[17]);
    Bitmap cropped = Bitmap.createBitmap(bitmap, trueTop, trueLeft, height, width, matrix, true);

    return cropped;
  }

  @Override
  public void onAnimationUpdate()
  {
    // Redraws through internalHandler, so invalidate runs on the thread that created this view.
    Message message = new Message();
    message.what = 3;
    internalHandler.sendMessage(message);
  }

  /**
   * Used both by finger drags and by the snap animation; the int offset takes each float delta
   * truncated, so 2.7 adds 2.
   */
  @Override
  public void onTranslate(float dx, float dy)
  {
    translateX=dx;
    translateY=dy;
    offset.x+=translateX;
    offset.y+=translateY;
    applyTransform(TRANSFORM_TRANSLATE);
  }

  /**
   * newScale is a factor relative to the current size, not an absolute scale; the pivot is
   * truncated to whole pixels.
   */
  @Override
  public void onScale(float newScale, float pivotX, float pivotY)
  {
    scale=newScale;
    pivot.x=((int)pivotX);
    pivot.y=((int)pivotY);
    applyTransform(TRANSFORM_SCALE);
  }

  public void setCellId(int cellId)
  {
    this.cellId = cellId;
  }
  /**
   * Clearing bitmapReady makes the next onLayout decode the new Uri; the call itself does not
   * request a layout.
   */
  public void setImageUri(Uri uri)
  {
    imageUri = uri;
    bitmapReady = false;
    rotationSteps = 0;
  }
  public void setCallbackHandler(Handler handler)
  {
      callbackHandler=handler;
  }
  public void setCornersHidden(boolean cornersHidden)
  {
    this.cornersHidden = cornersHidden;
  }

  /**
   * Scales the image so it covers the cell, using the larger of the two fit ratios: a 600x300
   * bitmap in a 300x200 view gives 0.5 and 0.667, so 0.667, displaying 400x200.
   */
  public void fitToView(boolean animatedFit, boolean rotate)
  {
        // a quarter turn swaps the bitmap's width and height
        if (rotate)
        {
        int oldWidth = bitmapWidth;
        bitmapWidth = bitmapHeight;
        bitmapHeight = oldWidth;
        // Forces the cover scale to be recomputed for the swapped size.
        fitScale = -1.0F;
        }
        if (fitScale == -1.0F)
        {
        float widthFit = (float) viewWidth / bitmapWidth;
        float heightFit = (float) viewHeight / bitmapHeight;
      scale = (widthFit > heightFit ? widthFit : heightFit);
        fitScale = scale;
        }
        if (animatedFit)
        {
        animation.setDuration(animDuration);
        // Gives the animation the current center and width alongside the view center and the
        // fitted width.
        animation.setTranslate(displayRect.centerX(), displayRect.centerY(), viewWidth / 2, viewHeight / 2);
        animation.setScale(displayRect.width(), bitmapWidth * fitScale);
        animation.start();
        }
        else
        {
        // Starting from identity discards any earlier pan and pinch.
        matrix.reset();
        if (rotate)
            resetCornerPoints();
        // With lastRotation at 0 the rotation step applies the full angle; Java's % keeps the
        // sign, so -1 steps gives -90 degrees.
        lastRotation = 0.0F;
        rotation = 90.0F*(rotationSteps % 4);
        applyTransform(2);
        lastRotation = rotation;
        // Needs displayRect as updated by the rotation above; this and the next translate together
        // move displayRect's center onto the view center.
        matrix.postTranslate(bitmapWidth / 2 - displayRect.centerX(), bitmapHeight / 2 - displayRect.centerY());
        matrix.postTranslate(viewWidth / 2 - bitmapWidth / 2, viewHeight / 2 - bitmapHeight / 2);
        pivot = new Point(viewWidth / 2, viewHeight / 2);
        // Scaling about the view center keeps the image centered while it grows or shrinks.
        matrix.postScale(fitScale, fitScale, pivot.x, pivot.y);
        matrix.mapPoints(mappedPoints, originalPoints);
        matrix.mapRect(displayRect, bitmapRect);

      }
  }

  public void rotateLeft()
  {
    rotationSteps--;
    fitToView(false, true);
    invalidate();
  }


  public void rotateRight()
  {
    rotationSteps++;
    fitToView(false, true);
    invalidate();
  }

  /**
   * If the image is smaller than the cell by more than a pixel it is refitted with animation;
   * otherwise, when an edge leaves a gap, the nearest gap corner or edge is animated onto the
   * matching view edge, corners being checked before single edges.
   */
  public void snapToBounds()
  {
    if ((displayRect.width() < viewWidth - 1) || (displayRect.height() < viewHeight - 1))
    {
      animating = true;
      fitToView(true, false);
    }
    else
    {
      if ((displayRect.left > 0.0F) || (displayRect.top > 0.0F) || (displayRect.right < viewWidth) || (displayRect.bottom < viewHeight))
      {
        animation.setDuration(animDuration);
        if ((displayRect.left > 0.0F) && (displayRect.top > 0.0F))
        {
          // For example left 20 and top 10 moves the point (20, 10) to (0, 0).
          animation.setTranslate(displayRect.left, displayRect.top, 0.0F, 0.0F);
        }
        else if ((displayRect.top > 0.0F) && (displayRect.right < viewWidth))
        {
          animation.setTranslate(displayRect.right, displayRect.top, viewWidth, 0.0F);
        }
        else if ((displayRect.bottom < viewHeight) && (displayRect.right < viewWidth))
        {
          animation.setTranslate(displayRect.right, displayRect.bottom, viewWidth, viewHeight);
        }
        else if ((displayRect.left > 0.0F) && (displayRect.bottom < viewHeight))
        {
          animation.setTranslate(displayRect.left, displayRect.bottom, 0.0F, viewHeight);
        }
        else if (displayRect.left > 0.0F)
        {
          animation.setTranslate(displayRect.left, 0.0F, 0.0F, 0.0F);
        }
        else if (displayRect.top > 0.0F)
        {
          animation.setTranslate(0.0F, displayRect.top, 0.0F, 0.0F);
        }
        else if (displayRect.right < viewWidth)
        {
          animation.setTranslate(displayRect.right, 0.0F, viewWidth, 0.0F);
        }
        else if(displayRect.bottom < viewHeight)
        {
          animation.setTranslate(0.0F, displayRect.bottom, 0.0F, viewHeight);
        }
        // Lets the next touch stop this animation in dispatchTouchEvent.
        animating = true;
        animation.start();
      }
      return;
    }
  }

  /**
   * Handles every touch itself instead of passing it to onTouchEvent; events are consumed except
   * when no Uri is set, so callbackHandler must be set before touches arrive.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    if(imageUri==null){
        return false;
    }
    boolean bool = true;

        // While disabled after a pinch, events are consumed and dropped.
        if (!touchEnabled) {
           return true;
        }

        // A new touch interrupts a running snap or fit animation.
        if (animating && animation.isRunning()) {
            animating = false;

            animation.stop();

        }
        int action = event.getAction();
        int pointerCount = event.getPointerCount();


      if (pointerCount == 1)
      {
        // The first single-pointer event after a pinch is swallowed and touches are paused for 100
        // ms.
        if (secondTapPending)
        {
          // end of a pinch: ignore touches for a short moment
          touchEnabled = false;
          secondTapPending = false;
          Message message = new Message();
          message.what = 1;
          internalHandler.sendMessageDelayed(message, 100L);
          currentPoint = null;
          return true;
        }
        secondTapPending = false;
        resolveTouchMode(event);
        int x = (int)event.getX();
        int y = (int)event.getY();

        // On a down the point is recorded, the long click is scheduled and callbackHandler gets
        // what 5 with the cell id.
        if (imageUri != null && action==MotionEvent.ACTION_DOWN)
        {
          downPoint.x=x;
          downPoint.y = y;
          internalHandler.postDelayed(longClickRunnable, longPressDelay);
          Message msg = new Message();
          msg.what = 5;
          msg.obj = cellId;
          callbackHandler.sendMessage(msg);
        }


        // Action 0 is ACTION_DOWN; a null currentPoint after a release also restarts tracking
        // here.
        if ((action == 0) || (currentPoint == null))
        {
          currentPoint = new Point(x, y);
          calendar = Calendar.getInstance();
          if (firstTapTime == -1L)
          {
            firstTapTime = calendar.getTimeInMillis();

          }
          else
          {
            secondTapTime = calendar.getTimeInMillis();
            // double tap fits the image to the cell
            if (secondTapTime - firstTapTime <= 200L)
            {
              internalHandler.sendEmptyMessage(2);

            }
            firstTapTime = secondTapTime;

          }

        }
        else
        {
          // Later moves pan by the difference between consecutive points.
          lastPoint = currentPoint;
          currentPoint = new Point(x, y);
          if(PhotoUtils.distance(downPoint, currentPoint) > TOUCH_MAX_DELTA){
            internalHandler.removeCallbacks(longClickRunnable);
          }

          if (this.longClickActive && this.lastPoint != null && this.currentPoint != null) {
              Message msg = new Message();
              msg.what = MSG_SHOW_MAGNIFIER;
              msg.obj = currentPoint;
              callbackHandler.sendMessage(msg);
          }

          if(!longClickMode){
            switch (TRANSFORM_TRANSLATE){
              case TRANSFORM_TRANSLATE:
                onTranslate(currentPoint.x - lastPoint.x, currentPoint.y - lastPoint.y);
                break;
              default:
                break;
            }
          }
        }

        touchMode = 0;
      }


      else if (pointerCount > 1)
      {
        // Pinching is ignored while in long-click mode.
        if (longClickMode)
          return bool;

        internalHandler.removeCallbacks(longClickRunnable);
        Point firstPoint = new Point((int)event.getX(0), (int)event.getY(0));
        Point secondPoint = new Point((int)event.getX(1), (int)event.getY(1));
        // The first two-pointer event only records the baseline; later ones pan by the midpoint
        // movement and scale by the change in finger spacing.
        if (!secondTapPending)
        {
          secondTapPending = true;
          prevFirstPointer = firstPoint;
          prevSecondPointer = secondPoint;
          midPoint = new Point((firstPoint.x + secondPoint.x) / 2, (firstPoint.y + secondPoint.y) / 2);
        }
        else
        {
          firstPointer = firstPoint;
          secondPointer = secondPoint;
          newMidPoint = new Point((firstPoint.x + secondPoint.x) / 2, (firstPoint.y + secondPoint.y) / 2);
          onTranslate(newMidPoint.x - midPoint.x, newMidPoint.y - midPoint.y);
          pivot.x=((firstPoint.x + secondPoint.x) / 2);
          pivot.y=((firstPoint.y + secondPoint.y) / 2);
          float distance1 = PhotoUtils.distance(prevFirstPointer, prevSecondPointer);
          float distance2 = PhotoUtils.distance(firstPointer, secondPointer);
          // A spacing change from 100 to 110 pixels gives a step factor of 1.1 about the current
          // midpoint.
          scale= distance2 / distance1;
          applyTransform(TRANSFORM_SCALE);
          invalidate();
          // The baseline moves forward so each event applies only its own change.
          prevFirstPointer = firstPointer;
          prevSecondPointer = secondPointer;
          midPoint = newMidPoint;
        }

      }
      // 1 is ACTION_UP, 6 ACTION_POINTER_UP, and 262 a pointer-up for pointer index 1.
      if ((action == 1) || (action == 6) || (action == 262))
      {
        lastPoint = null;

        currentPoint = null;
        snapToBounds();

        internalHandler.removeCallbacks(longClickRunnable);
        if (longClickActive)
        {
          // what 4 reports the end of a long click; what 6 below is sent only on the final
          // ACTION_UP.
          callbackHandler.sendEmptyMessage(4);
          longClickActive = false;
        }

        longClickMode = false;
        if (action == 1)
        {
          callbackHandler.sendEmptyMessage(6);
        }

      }

      invalidate();

        return  true;
  }

  public int getCellId()
  {
    return cellId;
  }

  /**
   * The field still refers to the recycled bitmap; loadBitmap's isRecycled check stops a second
   * recycle.
   */
  public void recycleBitmap()
  {
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      bitmap.recycle();
    }
  }

  public Bitmap getBitmap()
  {
    return bitmap;
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    // Draws nothing until onLayout has loaded the bitmap; corners are drawn in view coordinates,
    // unaffected by the matrix.
    if (bitmapReady && bitmap != null)
    {
      canvas.drawBitmap(bitmap, matrix, bitmapPaint);
      if (!cornersHidden)
      {
        drawCorners(canvas);
      }
    }
  }

  @Override
  protected void onLayout(boolean viewSizeChanged, int left, int top, int right, int bottom)
  {
    // The bitmap is decoded lazily once both view sizes are known and a Uri is set.
    if (!bitmapReady && viewWidth != 0 && viewHeight != 0 && imageUri != null)
    {
      loadBitmap();
      bitmapReady = true;
    }
    if (bitmapReady)
    {
      // Every layout pass refits, so panning and zooming do not survive a relayout.
      fitScale = -1.0F;
      fitToView(false, false);
      invalidate();
    }
    setDrawingCacheEnabled(true);
    super.onLayout(viewSizeChanged, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // These values, not the dimension super.onMeasure later sets, are what fitting, snapping and
    // cropping use.
    viewWidth = measureSize(widthMeasureSpec);
    viewHeight = measureSize(heightMeasureSpec);
    setMeasuredDimension(viewWidth, viewHeight);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Payload of the long-click message; point is the view's shared downPoint object, so the next
   * down overwrites it.
   */
  public static class LongClickData
  {
    final PuzzleCellView cellView;
    public int cellId;
    public Point point;
    LongClickData(PuzzleCellView cellView, Point point, int cellId)
    {
      this.cellView = cellView;
      this.point = point;
      this.cellId = cellId;
    }
  }
}
