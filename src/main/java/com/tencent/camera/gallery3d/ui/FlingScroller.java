package com.tencent.camera.gallery3d.ui;

/**
 * The edge effect of a slot grid: scrolling past an edge (onPull) or flinging into it (onAbsorb)
 * stretches the items near that edge away from it, at most a tenth of the view's height, and after
 * release they settle back frame by frame.
 */
public class FlingScroller {
    private static final float MAX_STRETCH = 0.1f;
    private static final float ABSORB_SCALE = 0.02f;
    private static final float SETTLE = 0.8f;

    private int height;
    private float stretch;
    private boolean released = true;
    private final float[] matrix = new float[16];

    public void setSize(int width, int height) {
        this.height = height;
    }

    /**
     * distance is how far the scroll went past an edge: below zero past the top, above past the
     * bottom.
     */
    public void onPull(int distance) {
        released = false;
        setStretch(stretch - distance);
    }

    public void onAbsorb(float velocity) {
        setStretch(stretch + velocity * ABSORB_SCALE);
    }

    public void release() {
        released = true;
    }

    private void setStretch(float value) {
        float max = height * MAX_STRETCH;
        stretch = Math.max(-max, Math.min(max, value));
    }

    /**
     * Moves the stretch a frame towards rest once released; true while there is a stretch.
     */
    public boolean advanceAnimation() {
        if (released) {
            stretch *= SETTLE;
            if (Math.abs(stretch) < 0.5f) {
                stretch = 0;
            }
        }
        return stretch != 0;
    }

    /**
     * The transform placing an item at position, moved by the stretch as far as its slot (target)
     * is near the stretched edge of the view scrolled to (scrollX, scrollY).
     */
    public float[] getTransform(Position position, Position target, int scrollX, int scrollY) {
        float share = height <= 0 ? 0 : Math.max(0f, Math.min(1f, (target.y - scrollY) / height));
        float shift = stretch > 0 ? stretch * (1 - share) : stretch * share;
        android.opengl.Matrix.setIdentityM(matrix, 0);
        android.opengl.Matrix.translateM(matrix, 0, position.x, position.y + shift, position.z);
        return matrix;
    }
}
