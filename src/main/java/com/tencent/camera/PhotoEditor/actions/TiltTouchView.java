/*
 * Draws an interactive tilt-shift overlay inside the fitted image area and turns touches into
 * changes of its centre, angle and band width. One finger drags the centre and two fingers rotate
 * and resize the band. A release without dragging moves the centre to the tap. Geometry is held in
 * view pixels here and in a shared TiltParams in content coordinates. setTiltParams loads it,
 * updateTiltParams replays pending flips and rotation and maps back into the view on each draw,
 * and getTiltParams writes the view state back.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.garbelix.util.TiltParams;
import com.tencent.qqgallery.R;

public class TiltTouchView extends FullscreenToolView {

  /**
   * Vertical stretch of the ellipse gradient in the rotated frame; the default 1.5 makes the clear
   * zone half again as tall as it is wide.
   */
  public float aspectRatio;

  /**
   * Static, so it is shared by all instances and reset to 50 dp by each constructor. It is the
   * fade length added to bandWidth to form outerRadius.
   */
  static int innerRadius;

  /**
   * Radians; drawing converts it to degrees and adds params.baseRotation.
   */
  public float tiltAngle;

  public int outerRadius;
  public int bandWidth;

  /**
   * Overlay centre in view pixels; TiltParams holds the same point in content coordinates.
   */
  public float centerX;
  public float centerY;

  private float lastTouchX;
  private float lastTouchY;
  /**
   * Absolute x and y distances between the two pointers at the previous two-pointer event.
   */
  private float lastPinchDx;
  private float lastPinchDy;
  boolean showTilt;
  Shader radialShader;

  LinearGradient linearShader;

  TiltCallback tiltCallback;

  private TiltParams params;

  PaintFlagsDrawFilter drawFilter ;

  /**
   * onDraw uses blurMode. pendingMode is copied into it by setBlurMode and again on each touch
   * down. Modes other than 1 to 3 draw nothing.
   */
  private int blurMode = 3;
  /**
   * Colour the gradients reach outside the clear zone. Their inner colour 0xffffff has alpha zero,
   * so the clear zone is fully transparent.
   */
  private int fadeColor;
  private int pendingMode = 3;

  Animation fadeIn;
  Animation fadeOut;

  /**
   * Receives message 2 on each touch down and message 1 after each release that has a callback.
   */
  Handler handler = new GuideHandler(this);

  AnimationSet guideAnimation = new AnimationSet(true);

  long lastTapTime = 0;
  Time currentTime = new Time();

  /**
   * Set by setTiltParams and cleared by updateTiltParams; it gates the pending rotation and the
   * recentring step.
   */
  private boolean paramsChanged;

  private int spareX = 0;

  private int spareY = 0;

  /**
   * Starts from the saved preference and turns false for good on the first touch.
   */
  boolean showGuide = true;

  String guideTip1 = "";

  String guideTip2 = "";
  /**
   * Set when loaded params carry a pending flip; it makes updateTiltParams mirror the centre and
   * recentre the overlay.
   */
  private boolean needsLayout;

  private Bitmap guideImage1;

  private Bitmap guideImage2;

  float density = 1.0f;
  SharedPreferences prefs;
  /**
   * Cleared on touch down and set by any move or two-pointer event; a release while it is false
   * counts as a tap.
   */
  private boolean dragged;

  /**
   * Reads the screen density and the saved guide flag, and loads the guide text and bitmaps only
   * if the guide will show. The defaults are an inner radius of 50 dp and a band of 60 dp, so the
   * outer radius is 110 dp, which is 220 px at density 2.
   */
  public TiltTouchView(Context context, AttributeSet attrs) {
    super(context, attrs);

    fadeColor = 0xcfffffff ;
    radialShader = null;

    DisplayMetrics metrics = new DisplayMetrics();
    Display display = ((WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    display.getMetrics(metrics);
    density = metrics.density;
    prefs = context.getSharedPreferences("TiltTouchGuide", 0);
    if (prefs != null) {
      showGuide = prefs.getBoolean("needShowGuide", true);
    } else {
      showGuide = true;
    }
    // showGuide only ever changes from true to false after this, so the bitmaps exist whenever
    // drawGuide can run.
    if (showGuide) {
      Resources res = getResources();
      guideTip1 = res.getString(R.string.guide_tips1);
      guideTip2 = res.getString(R.string.guide_tips2);
      guideImage1 = BitmapFactory.decodeResource(res, R.drawable.guide_tips1);
      guideImage2 = BitmapFactory.decodeResource(res, R.drawable.guide_tips2);
    }

    drawFilter = new PaintFlagsDrawFilter(0,
        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    tiltAngle = 0;
    innerRadius = (int) (50f * metrics.density);
    bandWidth = (int) (60f * metrics.density);
    outerRadius = bandWidth + innerRadius;
    aspectRatio = 1.5f;

    this.setBackgroundResource(R.drawable.transparent_color);
    fadeIn = new AlphaAnimation(0, 1);
    fadeIn.setDuration(300);
    fadeIn.setStartOffset(0);
    fadeIn.setFillAfter(true);

    fadeOut = new AlphaAnimation(1, 0);
    fadeOut.setDuration(300);
    fadeOut.setStartOffset(100);
    fadeOut.setFillAfter(true);
    Animation inAnim = new AlphaAnimation(0, 1);
    inAnim.setFillBefore(true);
    inAnim.setFillAfter(true);
    Animation outAnim = new AlphaAnimation(1, 0);
    outAnim.setFillAfter(true);
    outAnim.setStartOffset(500);
    // Fades in, then fades out 500 ms after the start; setDuration on the set gives both fades 300
    // ms.
    guideAnimation.addAnimation(inAnim);
    guideAnimation.addAnimation(outAnim);

    guideAnimation.setDuration(300);

    guideAnimation.setFillAfter(true);

  }

  /**
   * Runs with the canvas already moved to the centre and rotated by the tilt. Rotating by 360
   * minus that angle keeps the guide upright, and the last line restores the rotation. The icon is
   * centred on the overlay centre. The two tips sit below it with baselines at half the icon
   * height plus 29 and 58 px at density 2. Mode 2 uses the second icon.
   */
  private void drawGuide(Canvas canvas) {

    canvas.rotate(360.0f - (params.baseRotation + tiltAngle * 180 / (float) Math.PI));
    Paint p = new Paint();
    p.setAntiAlias(true);
    if (blurMode != 2) {
      int width = guideImage1.getWidth();
      int height = guideImage1.getHeight();
      canvas.drawBitmap(guideImage1, -width / 2, -height / 2, p);
      p.setTextSize(12 * density);
      p.setColor(0xff272727);
      p.setShadowLayer(1f, 0, 1f, 0x8fffffff);
      Rect bounds = new Rect();
      p.getTextBounds(guideTip1, 0, guideTip1.length(), bounds);
      int textW = bounds.width();
      float textSize = (12 * density + 5);
      canvas.drawText(guideTip1, -textW / 2, height / 2 + textSize, p);
      p.getTextBounds(guideTip2, 0, guideTip2.length(), bounds);
      textW = bounds.width();
      canvas.drawText(guideTip2, -textW / 2, height / 2 + textSize * 2, p);

    } else {
      int height, width;

      height = guideImage2.getHeight();
      width = guideImage2.getWidth();
      canvas.drawBitmap(guideImage2, -width / 2, -height / 2, p);
      p.setTextSize(12 * density);
      p.setColor(0xff272727);
      p.setShadowLayer(1f, 0, 1f, 0x8fffffff);
      Rect bounds = new Rect();
      p.getTextBounds(guideTip1, 0, guideTip1.length(), bounds);
      int textW = bounds.width();
      float textSize = (12 * density + 5);
      canvas.drawText(guideTip1, -textW / 2, height / 2 + textSize, p);
      p.getTextBounds(guideTip2, 0, guideTip2.length(), bounds);
      textW = bounds.width();
      canvas.drawText(guideTip2, -textW / 2, height / 2 + textSize * 2, p);
    }
    canvas.rotate((params.baseRotation + tiltAngle * 180 / (float) Math.PI));
  }

  private void drawRadialBlur(Canvas canvas) {
    Paint paint = new Paint();
    // Because outer = inner + band, centerPos times outerRadius equals bandWidth. With inner 50
    // and outer 110, centerPos is about 0.545: the disc stays transparent to 60 px and reaches
    // fadeColor at 110 px. CLAMP keeps fadeColor beyond that point.
    float centerPos = 1 - (float) innerRadius / outerRadius;

    radialShader = new RadialGradient(0, 0, // center
        outerRadius, // radius when ratio is 1
        new int[] { 0xffffff, fadeColor }, new float[] { centerPos, 1 },
        Shader.TileMode.CLAMP);
    paint.setShader(radialShader);
    canvas.drawCircle(0, 0, 1000, paint);
  }

  private void drawLinearBlur(Canvas canvas) {
    Paint paint = new Paint();

    // Below the axis the strip is transparent for bandWidth/2, then fades to fadeColor over
    // innerRadius; the second half mirrors this above the axis. With a band of 60 and inner 50,
    // the fade is complete 80 px from the axis.
    linearShader = new LinearGradient(0, bandWidth / 2, // gradient line
        0, bandWidth / 2 + innerRadius, new int[] { 0xffffff, fadeColor }, null,
        Shader.TileMode.CLAMP);
    Rect anotherRect = new Rect();
    anotherRect.left = -1000;
    anotherRect.top = bandWidth / 2;
    anotherRect.right = 1000;
    anotherRect.bottom = 1000;
    paint.setShader(linearShader);
    canvas.drawRect(anotherRect, paint);

    linearShader = new LinearGradient(0, -bandWidth / 2, // gradient line
        0, -(bandWidth / 2 + innerRadius), new int[] { 0xffffff, fadeColor },
        null, Shader.TileMode.CLAMP);
    Rect aRect = new Rect();
    aRect.left = -1000;
    aRect.top = -1000;
    aRect.right = 1000;
    aRect.bottom = -bandWidth / 2;
    paint.setShader(linearShader);
    canvas.drawRect(aRect, paint);
  }

  private void drawEllipseBlur(Canvas canvas) {
    Paint paint = new Paint();
    float centerPos = 1 - (float) innerRadius / outerRadius;

    radialShader = new RadialGradient(0, 0, // center
        outerRadius, // radius when ratio is 1
        new int[] { 0xffffff, fadeColor }, new float[] { centerPos, 1 },
        Shader.TileMode.CLAMP);
    // Scaling the shader's local matrix vertically by aspectRatio turns the clear disc into an
    // ellipse.
    Matrix mat = new Matrix();
    radialShader.getLocalMatrix(mat);
    mat.postScale(1.f, aspectRatio);
    radialShader.setLocalMatrix(mat);
    paint.setShader(radialShader);
    canvas.drawCircle(0, 0, 1000, paint);
  }

  public void setBlurMode(int blurMode) {
    pendingMode = blurMode;
    applyBlurMode();
  }

  public void setTiltParams(TiltParams tiltParams) {
    // Null is ignored. The centre copied here is in content coordinates, and paramsChanged makes
    // the next update map it into view pixels. Later updates change this same object, which the
    // caller also holds.
    if (tiltParams != null) {
      params = tiltParams;
      centerX = params.centerX;
      centerY = params.centerY;
      bandWidth = params.bandWidth;
      outerRadius = params.outerRadius;
      tiltAngle = params.tiltAngle;
      aspectRatio = params.aspectRatio;
      paramsChanged = true;
      if (params.horizontalFlipPending || params.verticalFlipPending) {
        needsLayout = true;
      }
      invalidate();
    }
  }

  public void setTouchListener(TiltCallback tiltCallback) {
    this.tiltCallback = tiltCallback;
  }

  public TiltParams getTiltParams() {
    // Writes the view state into the held object and returns that object, so the caller and the
    // view share it.
    if (params == null) {
      params = new TiltParams();
    }
    params = syncParameters();
    return params;
  }

  /**
   * Converts the centre from view pixels to content coordinates and stores the scale as the ratio
   * of fitted width to base width.
   */
  private TiltParams syncParameters() {
    TiltParams tiltParams = params;
    PointF point = new PointF();
    viewToContent(centerX, centerY, point);
    tiltParams.centerX = point.x;
    tiltParams.centerY = point.y;
    tiltParams.blurType = blurMode;
    tiltParams.aspectRatio = aspectRatio;
    tiltParams.bandWidth = bandWidth;
    tiltParams.outerRadius = outerRadius;
    tiltParams.tiltAngle = tiltAngle;
    tiltParams.imageRect = baseRect;
    tiltParams.scale = fittedRect.width() / baseRect.width();
    return tiltParams;
  }

  public void updateTiltParams() {
    if (params.frozen) {
      return;
    }

    // Stage-0 flips run before the rotation and mirror the centre about the image rect's centre.
    // For example, y 100 with an image centre at 300 gives distY 400, so y becomes 500.
    if (needsLayout && !params.imageRect.isEmpty()) {
      float baseCenterX = params.imageRect.centerX();
      float baseCenterY = params.imageRect.centerY();
      if (params.verticalFlipStage == 0 && params.verticalFlipPending) {
        float distY = Math.abs(params.centerY - baseCenterY) * 2;
        if (params.centerY < baseCenterY) {
          params.centerY = params.centerY + distY;
        } else {
          params.centerY = params.centerY - distY;
        }
        params.verticalFlipPending = false;
      }
      if (params.horizontalFlipStage == 0 && params.horizontalFlipPending) {
        float distX = Math.abs(params.centerX - baseCenterX) * 2;
        if (params.centerX < baseCenterX) {
          params.centerX = params.centerX + distX;
        } else {
          params.centerX = params.centerX - distX;
        }
        params.horizontalFlipPending = false;
      }
    }

    RectF srcRect = new RectF();
    srcRect.set(params.imageRect);

    // A pending rotation turns the centre about the image rect's centre, then fits the rotated
    // bounds into baseRect with CENTER scaling. Take a 400×200 image turned 90 degrees: the point
    // (400,100) becomes (200,0), then (0,200), then (200,300). The bounds then span x 100 to 300
    // and y -100 to 300, and the point is scaled with them into baseRect.
    if (paramsChanged && !fittedRect.isEmpty() && params.pendingRotation != 0.0f) {
      Matrix matrix = new Matrix();
      matrix.setTranslate(-params.imageRect.centerX(), -params.imageRect.centerY());
      float[] pts = new float[] { params.centerX, params.centerY };
      matrix.mapPoints(pts);
      matrix.mapRect(srcRect, params.imageRect);
      matrix.setRotate(params.pendingRotation);
      matrix.mapPoints(pts);
      matrix.mapRect(srcRect, srcRect);
      matrix.setTranslate(params.imageRect.centerX(), params.imageRect.centerY());
      matrix.mapPoints(pts);
      matrix.mapRect(srcRect, srcRect);
      matrix.reset();
      matrix.setRectToRect(srcRect, baseRect, Matrix.ScaleToFit.CENTER);
      matrix.mapPoints(pts);

      params.centerX = pts[0];
      params.centerY = pts[1];
      params.pendingRotation = 0.0f;
    }

    // Stage-1 flips run after the rotation and mirror the centre about baseRect's centre instead.
    if (needsLayout && !baseRect.isEmpty()) {
      float baseCenterX = baseRect.centerX();
      float baseCenterY = baseRect.centerY();
      if (params.verticalFlipStage == 1 && params.verticalFlipPending) {
        float distY = Math.abs(params.centerY - baseCenterY) * 2;
        if (params.centerY < baseCenterY) {
          params.centerY = params.centerY + distY;
        } else {
          params.centerY = params.centerY - distY;
        }
        params.verticalFlipPending = false;
      }
      if (params.horizontalFlipStage == 1 && params.horizontalFlipPending) {
        float distX = Math.abs(params.centerX - baseCenterX) * 2;
        if (params.centerX < baseCenterX) {
          params.centerX = params.centerX + distX;
        } else {
          params.centerX = params.centerX - distX;
        }
        params.horizontalFlipPending = false;
      }
    }

    // Maps the centre into view pixels only after a change; clearing the flags then stops the next
    // draw from repeating this.
    if ((needsLayout || paramsChanged) && !params.imageRect.isEmpty()) {
      PointF viewPoint = new PointF();
      mapToFitted(params.centerX, params.centerY, viewPoint);
      centerX = viewPoint.x;
      centerY = viewPoint.y;
    }
    needsLayout = false;
    paramsChanged = false;
  }

  public void applyBlurMode() {
    blurMode = pendingMode;
  }

  /**
   * Clipping before super keeps both the image and the overlay inside fittedRect. The translate
   * and rotate let each helper draw around the origin with the band along the x axis.
   */
  @Override
  protected void onDraw(Canvas canvas) {

    canvas.clipRect(fittedRect);
    super.onDraw(canvas);
    if (showTilt) {
      updateTiltParams();
      canvas.translate(centerX, centerY);
      canvas.rotate(params.baseRotation + tiltAngle * 180 / (float) Math.PI);
      switch (blurMode) {
      case 1:
        drawEllipseBlur(canvas);
        break;
      case 2:
        drawLinearBlur(canvas);
        break;
      case 3:
        drawRadialBlur(canvas);
        break;
      default:
        break;
      }
      if (showGuide && blurMode != 0) {
        drawGuide(canvas);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    lastTouchX = w / 2;
    lastTouchY = h / 2;

    // Live params recompute the centre; missing or frozen params leave the overlay centred in the
    // view.
    if (params != null && !params.frozen) {
      updateTiltParams();
    } else {
      centerX = w / 2;
      centerY = h / 2;
    }
    invalidate();

    handler.post(new GuideRunnable(this));
    
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    int pointerCount = event.getPointerCount();
    // Any touch hides the guide and saves false, so later views start without it.
    if(showGuide){
      showGuide = false;
      SharedPreferences.Editor editor = prefs.edit(); 
      editor.putBoolean("needShowGuide", false);
      editor.commit();
    }

    if (pointerCount == 1) {
      float x = event.getX();
      float y = event.getY();

      switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:
        dragged = true;
        float newX = centerX;
        float newY = centerY;
        // A jump of 100 px or more is dropped for that axis only. For example, x moving from 50 to
        // 200 leaves centerX unchanged.
        if (x - lastTouchX < 100 && x - lastTouchX > -100) {
          newX += x - lastTouchX;
        }

        if (y - lastTouchY < 100 && y - lastTouchY > -100) {
          newY += y - lastTouchY;
        }

        // The centre may sit up to 100 px outside fittedRect; a move beyond that margin is
        // rejected on both axes.
        RectF tmpRect = new RectF();
        tmpRect.set(fittedRect);
        tmpRect.top -= 100;
        tmpRect.left -= 100;
        tmpRect.right += 100;
        tmpRect.bottom += 100;
        if (tmpRect.contains(newX, newY)) {
          centerX = newX;
          centerY = newY;
        }
        break;
      }
      // Also updated on touch down, so the first move is measured from the down position.
      lastTouchX = x;
      lastTouchY = y;
    }
    
    if (pointerCount == 2) {
      dragged = true;
      float touch1x = event.getX(0);
      float touch1y = event.getY(0);

      float touch2x = event.getX(1);
      float touch2y = event.getY(1);

      float dx = Math.abs(touch2x - touch1x);
      float dy = Math.abs(touch2y - touch1y);

      switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:

        // Each pair's angle is acos of dx over its length, between 0 and pi/2. Going from dx 10,
        // dy 0 to dx 10, dy 10 gives 0 - pi/4. If pointer 2 is right of and below pointer 1, the
        // sign flips and pi/4 is added.
        float lastLen = (float) Math.sqrt(lastPinchDx * lastPinchDx
            + lastPinchDy * lastPinchDy);
        float newLen = (float) Math.sqrt(dx * dx + dy * dy);

        float cosAngle = dx / newLen;
        float lastCosAngle = lastPinchDx / lastLen;
        float cosDelta = (float) Math.acos(lastCosAngle) - (float) Math.acos(cosAngle);

        float angleDelta = cosDelta;

        if ((touch2x - touch1x) * (touch2y - touch1y) > 0) {
          angleDelta = -angleDelta;
        }
        float deltaTiltAngle = angleDelta;
        tiltAngle += deltaTiltAngle;

        // The band changes by the change in pointer distance and must stay between 30 and half the
        // fitted diagonal, for example 500 for 800×600.
        int maxBandWidth = (int) (Math.sqrt(fittedRect.width()
            * fittedRect.width() + fittedRect.height() * fittedRect.height()) / 2.0);
        int maxRadius = TiltTouchView.innerRadius;
        int retBandWidth = (int) (bandWidth + newLen - lastLen);
        if (retBandWidth > 30 && retBandWidth < maxBandWidth) {
          bandWidth = (int) (bandWidth + newLen - lastLen);
          outerRadius = maxRadius + bandWidth;
        }
        break;
      }

      lastPinchDx = dx;
      lastPinchDy = dy;
    }
   
    // A new touch resets dragged, applies the pending mode, replaces any queued message 2 and
    // records the time.
    if(event.getAction() == MotionEvent.ACTION_DOWN){
      dragged = false;
      blurMode = pendingMode;
      handler.removeMessages(2);
      handler.sendEmptyMessage(2);
      currentTime.setToNow();
      lastTapTime = currentTime.toMillis(true);
    }
    if(event.getAction() == MotionEvent.ACTION_UP){
      
      if (tiltCallback != null) {
        float x = event.getX();
        float y = event.getY();
        if(fittedRect.contains(x, y) && !dragged){
          centerX = x;
          centerY = y;
        }
        tiltCallback.onTiltChanged();
        currentTime.setToNow();
        handler.removeMessages(1);
        long curTime = currentTime.toMillis(true);
        // Message 1 arrives no sooner than 300 ms after the previous down or release. For example,
        // a release 120 ms after touch down is delayed by 180 ms.
        if (curTime - lastTapTime < 300) {
          handler.sendEmptyMessageDelayed(1, 300 - (curTime - lastTapTime));
        } else {
          handler.sendEmptyMessage(1);
        }
        lastTapTime = curTime;
      }
    }
    invalidate();
    return true;
  }

}
