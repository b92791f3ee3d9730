package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * One image of the editor. Its pixels are a Bitmap, which every edit step reads and writes; the
 * renderer draws it through a GL texture made from that Bitmap on the GL thread when first asked
 * for, and made again after the pixels change.
 */
public class ImageBuffer {
    private Bitmap bitmap;
    private final int[] texture = new int[1];
    private boolean textureStale = true;

    private ImageBuffer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** A buffer holding a copy of the bitmap: the caller keeps its own. */
    public static ImageBuffer fromBitmap(Bitmap bitmap) {
        return new ImageBuffer(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    /** A transparent buffer of the given size. */
    public static ImageBuffer allocate(int width, int height) {
        return new ImageBuffer(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public boolean hasSameSize(ImageBuffer other) {
        return getWidth() == other.getWidth() && getHeight() == other.getHeight();
    }

    /** The texture of the current pixels; GL thread only. */
    public int getTextureId() {
        if (texture[0] == 0) {
            GLES20.glGenTextures(1, texture, 0);
        }
        if (textureStale) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            textureStale = false;
        }
        return texture[0];
    }

    /** A copy of the pixels, which the caller owns. */
    public Bitmap toBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Takes a copy of the bitmap's pixels and size; the caller keeps its bitmap. */
    public void setBitmap(Bitmap source) {
        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.recycle();
        bitmap = copy;
        textureStale = true;
    }

    /** Takes a copy of the other buffer's pixels and size. */
    public void copyFrom(ImageBuffer other) {
        setBitmap(other.bitmap);
    }

    /** Exchanges pixels and textures with the other buffer. */
    public void swap(ImageBuffer other) {
        Bitmap b = bitmap;
        bitmap = other.bitmap;
        other.bitmap = b;
        int t = texture[0];
        texture[0] = other.texture[0];
        other.texture[0] = t;
        boolean s = textureStale;
        textureStale = other.textureStale;
        other.textureStale = s;
    }

    /** Frees the pixels and, when one was made, the texture (which only the GL thread may do). */
    public void release() {
        bitmap.recycle();
        if (texture[0] != 0) {
            GLES20.glDeleteTextures(1, texture, 0);
            texture[0] = 0;
        }
    }
}
