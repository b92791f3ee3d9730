/*
 * Checks `GLCanvasImpl`, `TintedTexture` and `StringTexture` drawn into a plain Android bitmap. A
 * matrix and alpha set after `save` hold until `restore`, and rotations turn clockwise because y
 * grows downward. A new texture fades from its tint using the canvas frame time given at
 * construction. Setting a shadow on a string texture enlarges it.
 */
package com.tencent.camera.gallery3d.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasRulesTest {

    private static Bitmap white(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    @Test
    public void matricesTurnsAndAlphaLastUntilTheirRestore() {
        Bitmap bitmap = white(40);
        // The second argument is the frame time the canvas reports; the fade test passes different
        // values here.
        GLCanvasImpl gl = new GLCanvasImpl(new Canvas(bitmap), 0);
        gl.save(4);
        float[] move = new float[16];
        Matrix.setIdentityM(move, 0);
        Matrix.translateM(move, 0, 10, 20, 0);
        gl.multiplyMatrix(move, 0);
        gl.setAlpha(0.5f);
        gl.fillRect(0, 0, 5, 5, Color.BLACK);
        // The 5×5 rect is moved to (10, 20)–(15, 25) and drawn half-transparent over white, so red
        // drops to about 0x7F there, while (2, 2) stays white.
        assertEquals(0x7F, Color.red(bitmap.getPixel(12, 22)), 2);
        assertEquals(Color.WHITE, bitmap.getPixel(2, 2));
        gl.restore();
        gl.fillRect(0, 0, 5, 5, Color.BLACK);
        // After `restore` the translation and alpha are gone, so the same rect lands at the origin
        // fully opaque.
        assertEquals(Color.BLACK, bitmap.getPixel(2, 2));

        // a quarter turn about z is clockwise on the screen, as y grows downwards
        gl.save(4);
        gl.translate(30, 5, 0);
        gl.rotate(90, 0, 0, 1);
        gl.fillRect(0, 0, 8, 2, Color.BLACK);
        gl.restore();
        // Translated to (30, 5) and turned a quarter, the 8×2 rect runs down from y 5 to 13 over x
        // 28–30. That covers (29, 10) but not (35, 6), where an unrotated rect would have been.
        assertEquals(Color.BLACK, bitmap.getPixel(29, 10));
        assertEquals(Color.WHITE, bitmap.getPixel(35, 6));
    }

    @Test
    public void aNewPictureFadesInFromItsTintOverFrameTime() {
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        TintedTexture texture = new TintedTexture(Color.WHITE, new BitmapTexture(red));
        // Green tells the stages apart: it is 255 in the white tint and 0 in the red picture.
        int[] greens = new int[3];
        long[] times = {1000, 1090, 1200};
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = white(10);
            texture.draw(new GLCanvasImpl(new Canvas(bitmap), times[i]), 0, 0);
            greens[i] = Color.green(bitmap.getPixel(5, 5));
            assertEquals(i < 2, texture.isTinted());
        }
        assertEquals(255, greens[0], 1);
        // At 90 ms after the first draw the fade is about halfway, and by 200 ms it has finished
        // and the tint is off.
        assertEquals(127, greens[1], 3);
        assertEquals(0, greens[2]);
    }

    @Test
    public void textIsMadeAgainToHoldItsShadow() {
        StringTexture text = StringTexture.newInstance("Album", 20, Color.BLACK);
        int width = text.getWidth();
        int height = text.getHeight();
        text.setShadowLayer(3f, 0f, 2f, Color.GRAY);
        // With a shadow of radius 3 and y offset 2, the texture grows by 10 in each direction and
        // is rebuilt ready to use.
        assertEquals(width + 10, text.getWidth());
        assertEquals(height + 10, text.getHeight());
        assertFalse(width == 0 || height == 0);
        assertTrue(text.isLoaded());
    }
}
