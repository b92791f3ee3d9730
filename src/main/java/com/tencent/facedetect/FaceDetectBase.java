/*
 * A base for face detectors: subclasses implement onInitialize and detect, which fill faceFound,
 * faceRects and eyeRects. The final initialize and detectFace wrap these, measure their run time
 * in milliseconds and log it under FaceDetect; initialize stores the context before onInitialize
 * runs.
 */
package com.tencent.facedetect;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class FaceDetectBase {

  protected boolean faceFound;
  protected List faceRects;
  protected List eyeRects;
  protected Context context;

  public FaceDetectBase() {
    faceRects = new ArrayList();
    eyeRects = new ArrayList();
  }

  protected abstract void onInitialize();

  public final void initialize(Context context) {
    this.context = context;
    long startTime = System.currentTimeMillis();
    onInitialize();
    long endTime = System.currentTimeMillis();
    Logger.logInfo("FaceDetect", "initial:" + (endTime - startTime));
  }

  protected abstract void detect(Bitmap bitmap);

  public final void detectFace(Bitmap bitmap) {
    long startTime = System.currentTimeMillis();
    detect(bitmap);
    long endTime = System.currentTimeMillis();
    Logger.logInfo("FaceDetect", "detectFace:" + (endTime - startTime));
  }

  public final boolean getFaceFound() {
    return faceFound;
  }

  /**
   * Returns the list object itself, so a later detection that refills it changes what callers
   * hold.
   */
  public List getFaceRects() {
    return faceRects;
  }

  public List getEyeRects() {
    return eyeRects;
  }
}
