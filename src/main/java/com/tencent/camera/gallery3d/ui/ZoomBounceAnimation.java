/*
 * Animates a scene by scaling it up by a fifth while drifting it from the centre toward a random
 * offset over the run. onProgress stores the progress that applyTransform reads.
 */
package com.tencent.camera.gallery3d.ui;

import android.graphics.PointF;

import com.tencent.camera.gallery3d.anim.Animation2;

import java.util.Random;

// Slight zoom with a random offset, shown as a bounce.
class ZoomBounceAnimation extends Animation2 {
    private final int targetHeight;
    private final int targetWidth;
    private final PointF offset;
    private float progress;

    final ImageScene owner;

    public ZoomBounceAnimation(ImageScene scene, int width, int height, Random random) {
        owner = scene;
        targetWidth = width;
        targetHeight = height;
        // Each offset lies within a tenth of the target size in either direction, since nextFloat
        // returns values in [0, 1).
        offset = new PointF(targetWidth * 0.2f * (random.nextFloat() - 0.5f),
                targetHeight * 0.2f * (random.nextFloat() - 0.5f));
        setDuration(3500);
    }

    @Override
    public int getTransitionType() {
        return 4;
    }

    @Override
    protected void onProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public void applyTransform(GLCanvas canvas) {
        int cx = owner.getWidth();
        int cy = owner.getHeight();
        // The base scale fits the target into the view and is capped at 2. For example, a 540x960
        // target in a 1080x1920 view gives 2, which grows to 2.4 by the end.
        float ratio = Math.min((float) cx / targetWidth, (float) cy / targetHeight);
        float maxScale = Math.min(2.0f, ratio);
        float scale = maxScale * (1f + 0.2f * progress);
        canvas.translate(cx / 2 + offset.x * progress, cy / 2 + offset.y * progress, 0);
        canvas.scale(scale, scale, 0f);
    }

}
