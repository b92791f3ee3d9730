package com.tencent.PhotoEditor.face;

/**
 * The face beauty settings, each from 0 (off) to 1: whitening strength, skin smoothing, eye
 * enlargement and face slimming; and the face light level, 0, 1 or 2.
 */
public class FaceBeautyParams {
    public double skinSmoothStrength;
    public double skinSmoothLevel;
    public double enlargeEyeRatio;
    public double slimFaceRatio;
    public int faceFlashLevel;
}
