/*
 * Smooths skin with either a CPU pass or a GL shader, and both read the same gradient image
 * resource. Initialize samples the first row of that image into a 768-byte RGB curve for the
 * native routine. The GL path instead uploads the whole image as a texture on unit 1 and points
 * the shader sampler at that unit. With GLSL enabled in CameraConfig, FILTER_SHADER_NONE is placed
 * ahead of the beauty shader, so the beauty shader is still the last program.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.camera.CameraConfig;
import com.tencent.qqgallery.R;

public class BeautyFilter extends BaseFilterTool {
    private int radius = 1;
    byte[] curve;
    private int gradResourceID = R.raw.gradient;

	/**
	 * A one-element array because glGenTextures and glDeleteTextures write and read texture names
	 * through an array, and 0 means no texture.
	 */
	private int[] gradTextureID = new int[] { 0 };
    int inputImageTexture2Handle;

    public BeautyFilter() {
        super("BeautyFilter");
        if(CameraConfig.getInstance().isGlslEnabled()) {
            glsl_programID = new int[] {GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_SHADER_BEAUTY};
        } else {
            glsl_programID = new int[] {GLSLRender.FILTER_SHADER_BEAUTY};
        }
    }

    public void ApplyFilter(int[] in, int[] out, int w, int h) {

    }

    @Override
    public void ApplyFilterPhoto(QImage in, QImage out) {
        // Photos use a fixed radius of 3, while ApplyFilter uses the adjustable radius field, and
        // both need curve, which stays null until Initialize runs.
        FilterAlgorithm.nativeFilterBeautiful(in, out, curve, 3);
    }

    @Override
    public void ApplyFilter(QImage in, QImage out) {
        FilterAlgorithm.nativeFilterBeautiful(in, out, curve, radius);
    }

    @Override
    public void ApplyGLSLFilter() {
        // Looked up on the last program, which is the beauty shader in both constructor layouts.
        inputImageTexture2Handle = GLES20.glGetUniformLocation(mProgramIds[mProgramIds.length - 1], "inputImageTexture2");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glGenTextures(1, gradTextureID, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, gradTextureID[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        Bitmap gradBitmap = FilterManager.decodeBitmap(getGradResourceID());
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, gradBitmap, 0);
        gradBitmap.recycle();
    }

    @Override
    public void Initialize() {
        // Holds 256 entries of three bytes in R, G, B order, so for pixel 0xFF336699 at x = 10,
        // bytes 30 to 32 become 0x33, 0x66 and 0x99. The image must be at least 256 pixels wide or
        // getPixel throws.
        curve = new byte[256 * 3];
        Bitmap gradBitmap = FilterManager.decodeBitmap(getGradResourceID());
        for (int i = 0; i < 256; i++) {
            int pixel = gradBitmap.getPixel(i, 0);
            curve[i * 3 + 0] = (byte) ((pixel >> 16) & 0xFF);
            curve[i * 3 + 1] = (byte) ((pixel >> 8) & 0xFF);
            curve[i * 3 + 2] = (byte) ((pixel >> 0) & 0xFF);
        }
        gradBitmap.recycle();
    }

    public int getGradResourceID() {
        return gradResourceID;
    }

    public int getRadius() {
        return radius;
    }

	public void OnSetParameters(int index) {
		// Binds the sampler to unit 1, where ApplyGLSLFilter left the gradient texture.
		GLES20.glUniform1i(inputImageTexture2Handle, 1);
	}

    public void setGradResourceID(int gradResourceID) {
        this.gradResourceID = gradResourceID;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public void ClearGLSL() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glDeleteTextures(1, gradTextureID, 0);
        // Reset so the field no longer holds the deleted texture name.
        gradTextureID[0] = 0;
    }



}
