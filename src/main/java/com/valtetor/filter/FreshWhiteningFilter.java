/*
 * Applies a whitening filter on the GL path by uploading the lookup image named by gradResourceID
 * to texture unit 1. It then points the shader's inputImageTexture2 sampler at that unit. With
 * GLSL enabled in CameraConfig, FILTER_SHADER_NONE is placed ahead of FILTER_NEW_BEAUTY, so the
 * new-beauty shader is always the last program, and that is where the uniform is looked up.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.camera.CameraConfig;
import com.tencent.qqgallery.R;

public class FreshWhiteningFilter extends BaseFilterTool {

	private int[] gradTextureID = new int[] { 0 };
	private int gradResourceID = R.raw.newbeauty;
	int inputImageTexture2Handle;

	public FreshWhiteningFilter() {
		super("FreshWhiteningFilter");
       if(CameraConfig.getInstance().isGlslEnabled()) {
           glsl_programID = new int[] {GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_NEW_BEAUTY};
       } else {
           glsl_programID = new int[] {GLSLRender.FILTER_NEW_BEAUTY};
       }
	}

	public void ApplyFilter(int[] in, int[] out, int w, int h) {

	}

	@Override
	public void ApplyFilterPhoto(QImage in, QImage out) {

	}

	@Override
	public void ApplyFilter(QImage in, QImage out) {

	}

	@Override
	public void ApplyGLSLFilter() {
		// Must run after the native call has filled mProgramIds.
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

	}

	public int getGradResourceID() {
		return gradResourceID;
	}

	public void OnSetParameters(int index) {
		GLES20.glUniform1i(inputImageTexture2Handle, 1);
	}

	/**
	 * Takes effect at the next ApplyGLSLFilter, because the image is decoded there and not kept
	 * afterwards.
	 */
	public void setGradResourceID(int gradResourceID) {
		this.gradResourceID = gradResourceID;
	}

	@Override
    public void ClearGLSL() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glDeleteTextures(1, gradTextureID, 0);
        // Reset so the field no longer holds the deleted texture name.
        gradTextureID[0] = 0;
    }
}
