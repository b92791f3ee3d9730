package com.garbelix.util;

import android.graphics.RectF;

/**
 * The tilt-shift settings that TiltTouchView writes and TiltTouchFilter draws with: the sharp
 * centre (image pixels), the band and outer radius (pixels), the tilt angle (radians), the
 * ellipse's aspect ratio, the blur type (0 none, 1 ellipse, 2 parallel band, 3 round), and the
 * image's place and turn in the view. viewRect, cropRect, zoom and the flip flags describe the view
 * when the centre is given in view coordinates.
 */
public class TiltParams {
    public float centerX;
    public float centerY;
    public int bandWidth;
    public int outerRadius;
    public float tiltAngle;
    public float aspectRatio;
    public int blurType;
    public RectF imageRect;
    public float scale;
    public float baseRotation;
    public float pendingRotation;
    public boolean frozen;
    public boolean horizontalFlipPending;
    public boolean verticalFlipPending;
    public int horizontalFlipStage;
    public int verticalFlipStage;
    public RectF viewRect = new RectF();
    public RectF cropRect;
    public float zoom;
    public int flipHorizontal;
    public int flipVertical;
}
