package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.qqgallery.R;

/**
 * Full-screen overlay that turns a one-finger drag around the view center into a rotation angle,
 * and draws a dashed 4x4 grid plus a cross of axes that turns with the angle.
 */
class RotateView extends FullscreenToolView {

  private final Path gridPath = new Path();
  private final Path axisPath = new Path();
  private final Paint paint = new Paint();
  private final int normalColor;
  private final int highlightColor;

  /** The center of rotation (X coordinate). */
  private int centerX;

  /** The center of rotation (Y coordinate). */
  private int centerY;

  private RotateListener rotateListener;

  /** True if the rotation grid overlay should be drawn. */
  private boolean overlayVisible = true;

  /** The current rotation, in radians. */
  private float currentRadians;

  /** The rotation angle when a drag was first started. */
  private float dragStartRotation;

  /** The touch angle when a drag was first started. */
  private float dragStartTouchAngle;

  /** The upper limit for {@link #currentRadians}. */
  private float angleLimitPos;

  /** The lower limit for {@link #currentRadians}. */
  private float angleLimitNeg;

  /**
   * Creates a new {@link RotateView}.
   *
   * @param context the context which this view should use
   */
  public RotateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setPathEffect(new DashPathEffect(new float[] {15, 5 }, 1));
    paint.setStrokeWidth(2f);
    normalColor = context.getResources().getColor(R.color.translucent_white);
    highlightColor = context.getResources().getColor(R.color.translucent_cyan);
  }

  /**
   * Returns the angle in [-pi, pi] between the X axis and the
   * vector between the center and the given event.
   */
  private float angleOf(MotionEvent event) {
    float dx = event.getX() - centerX;
    float dy = centerY - event.getY(); // Y up
    float angle;
    // A vertical vector would make dy / dx divide by zero, so the sign of dy picks +pi/2 or -pi/2
    // instead.
    if (dx == 0) {
      if (dy >= 0) {
        angle = (float) Math.PI / 2f;
      } else {
        angle = -(float) Math.PI / 2f;
      }
    } else {
      angle = (float) Math.atan(dy / dx);
    }
    // atan always yields results in [-pi/2, pi/2]
    if (angle >= 0 && dx < 0) {
      // Switch quadrants
      angle -= (float) Math.PI;
    } else if (angle < 0 && dx < 0) {
      angle += (float) Math.PI;
    }
    return angle;
  }

  /**
   * Tells the view and the listener about the new angle
   *
   * @param angleDegrees the new angle
   * @param buffered true if this is an intermediate state
   */
  private void applyAngle(float angleDegrees, boolean buffered) {
    // The angle is stored negated and in radians: 90 degrees gives a currentRadians of about
    // -1.571.
    currentRadians = -angleDegrees / (180f / (float) Math.PI);
    if (rotateListener != null) {
      rotateListener.onAngleChanged(angleDegrees, buffered);
    }
    invalidate();
  }

  /** Sets the current angle (in degrees). */
  public void setAngle(float angle) {
    applyAngle(angle, false);
  }

  public void setRotateListener(RotateListener rotateListener) {
    this.rotateListener = rotateListener;
  }

  /** Sets the range of values that the rotation may take (in degrees). */
  public void setAngleRange(float angleRange) {
    // 360 or more removes the positive limit, and angleLimitNeg then becomes negative infinity.
    if (angleRange >= 360f) {
      // Rotation is free
      angleLimitPos = Float.POSITIVE_INFINITY;
    } else {
      // The range is split evenly on either side of zero: 90 degrees gives limits of about
      // +/-0.785 radians.
      angleLimitPos = angleRange / (180f / (float) Math.PI) / 2;
    }
    angleLimitNeg = -angleLimitPos;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (overlayVisible) {
      canvas.save();
      canvas.clipRect(fittedRect);
      paint.setColor(normalColor);
      canvas.drawPath(gridPath, paint);
      // Only the axis cross turns; the grid stays aligned with the image. Negating currentRadians
      // gives back the angle in degrees.
      canvas.rotate(-currentRadians * (180f / (float) Math.PI), centerX, centerY);
      paint.setColor(highlightColor);
      canvas.drawPath(axisPath, paint);
      canvas.restore();
    }
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldw, int oldh) {
    super.onSizeChanged(width, height, oldw, oldh);
    centerX = width / 2;
    centerY = height / 2;
    axisPath.reset();
    // Half the diagonal, so both axes still cover the view at any rotation. For 800x600 this is
    // 500, so the horizontal axis runs from -100 to 900.
    float longEnough = (float) Math.hypot(centerX, centerY);
    float xx = longEnough - centerX;
    axisPath.moveTo(-xx, centerY);
    axisPath.lineTo(xx + getWidth(), centerY);
    float yy = longEnough - centerY;
    axisPath.moveTo(centerX, -yy);
    axisPath.lineTo(centerX, yy + getHeight());
    gridPath.reset();
    // Three evenly spaced lines each way split fittedRect into a 4x4 grid. This runs after
    // super.onSizeChanged, which fittedRect is read after.
    float dx = fittedRect.width() / 4f;
    for (float x = fittedRect.left + dx; x < fittedRect.right; x += dx) {
      gridPath.moveTo(x, fittedRect.top);
      gridPath.lineTo(x, fittedRect.bottom);
    }
    float dy = fittedRect.height() / 4f;
    for (float y = fittedRect.top + dy; y < fittedRect.bottom; y += dy) {
      gridPath.moveTo(fittedRect.left, y);
      gridPath.lineTo(fittedRect.right, y);
    }
  }

  /** Updates {@link #currentRadians} in response to drags. */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Events are consumed even while disabled, so nothing under this view gets them.
    super.onTouchEvent(event);
    if (!isEnabled()) {
      return true;
    }
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      dragStartRotation = currentRadians;
      dragStartTouchAngle = angleOf(event);
      if (rotateListener != null) {
        rotateListener.onStartTrackingTouch();
      }
      break;
    case MotionEvent.ACTION_MOVE:
      float currentTouchAngle = angleOf(event);
      float newAngle =
          currentTouchAngle - dragStartTouchAngle + dragStartRotation;
      // Past a limit the drag origin is moved to the current touch rather than clamped, so turning
      // back changes the angle at once.
      if (newAngle > angleLimitPos || newAngle < angleLimitNeg) {
        // Reset now to the angle when the user passed the limit
        dragStartRotation = currentRadians;
        dragStartTouchAngle = currentTouchAngle;
      } else {
        // Converts back from negated radians to degrees. Buffered is true because this is an
        // intermediate drag value.
        applyAngle(-newAngle * (180f / (float) Math.PI), true);
      }
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      if (rotateListener != null) {
        rotateListener.onStopTrackingTouch();
      }
      break;
    }
    return true;
  }

}
