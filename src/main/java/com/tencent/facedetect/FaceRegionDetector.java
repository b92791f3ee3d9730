/*
 * Finds at most one face in a bitmap with Android's FaceDetector and turns its midpoint and eye
 * distance into one face box and one eye box. When no face is found, it centres both boxes on the
 * image instead.
 */
package com.tencent.facedetect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

public class FaceRegionDetector extends FaceDetectBase {

  @Override
  protected void onInitialize() {
  }

  @Override
  protected void detect(Bitmap bitmap) {
    faceFound = false;
    faceRects.clear();
    eyeRects.clear();

    int w = bitmap.getWidth();
    int h = bitmap.getHeight();

    // Detect on a half-size copy, then scale the result back up
    Bitmap b = Bitmap.createBitmap(w / 2, h / 2, Bitmap.Config.RGB_565);
    Canvas c = new Canvas(b);

    Rect rs = new Rect(0, 0, w, h);
    Rect rt = new Rect(0, 0, w / 2, h / 2);
    c.drawBitmap(bitmap, rs, rt, null);

    // FaceDetector runs on the half-size RGB_565 copy and is asked for one face, so fs has a
    // single slot.
    FaceDetector fd = new FaceDetector(b.getWidth(), b.getHeight(), 1);
    FaceDetector.Face[] fs = new FaceDetector.Face[1];

    int f = fd.findFaces(b, fs);
    b.recycle();

    PointF p = new PointF();
    float d;
    if (f > 0) {
      faceFound = true;
      fs[0].getMidPoint(p);
      d = fs[0].eyesDistance();
      p.x *= 2;
      p.y *= 2;
      d *= 2;
    } else {
      // Fallback with integer division: an 800 by 600 bitmap gives p (400, 300) and d 200, hence
      // face box 160,120 to 640,580 and eye box 260,240 to 540,340.
      p.x = bitmap.getWidth() / 2;
      p.y = bitmap.getHeight() / 2;
      d = bitmap.getWidth() / 4;
    }

    Rect r = new Rect();
    r.left = (int) (p.x - d * 1.2);
    r.top = (int) (p.y - d * 0.9);
    r.right = (int) (p.x + d * 1.2);
    r.bottom = (int) (p.y + d * 1.4);
    faceRects.add(r);

    r = new Rect();
    r.left = (int) (p.x - d * 0.7);
    r.top = (int) (p.y - d * 0.3);
    r.right = (int) (p.x + d * 0.7);
    r.bottom = (int) (p.y + d * 0.2);
    eyeRects.add(r);
  }
}
