package com.tencent.camera.gallery3d.ui;

/**
 * Where an item is drawn: its place (z is its depth), its turn in degrees about its origin and its
 * alpha.
 */
public class Position implements Cloneable {
    public float x;
    public float y;
    public float z;
    public float angle;
    public float alpha = 1f;

    public void set(Position other) {
        x = other.x;
        y = other.y;
        z = other.z;
        angle = other.angle;
        alpha = other.alpha;
    }

    public void set(float x, float y, float z, float angle, float alpha) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.angle = angle;
        this.alpha = alpha;
    }

    @Override
    public Position clone() {
        try {
            return (Position) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets out to the point at progress from source (0) to target (1).
     */
    public static void interpolate(Position source, Position target, Position out, float progress) {
        out.set(source.x + (target.x - source.x) * progress,
                source.y + (target.y - source.y) * progress,
                source.z + (target.z - source.z) * progress,
                source.angle + (target.angle - source.angle) * progress,
                source.alpha + (target.alpha - source.alpha) * progress);
    }
}
