/*
 * Portrait skin-smoothing filter for the GL path. ApplyGLSLFilter uploads the portraitbeauty image
 * to texture unit 1 and records where the last program reads inputImageTexture2. OnSetParameters
 * makes that program current and points the uniform at unit 1, and ClearGLSL deletes the texture.
 * The CPU ApplyFilter has an empty body.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.camera.CameraConfig;
import com.tencent.qqgallery.R;

public class SmoothSkinFilter extends BaseFilterTool {

	int inputImageTexture2Handle;

	private int[] gradTextureID = { 0 };

	public SmoothSkinFilter(String name, int texid) {
		super(name);
		if (CameraConfig.getInstance().isShaderNoneEnabled()) {
			glsl_programID = new int[] { GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_PORTRAIT_SMOOTH_SKIN };
		} else {
			glsl_programID = new int[] { GLSLRender.FILTER_PORTRAIT_SMOOTH_SKIN };
		}
	}

	/**
	 * Factory that builds the filter with an empty name and a texid of 0.
	 */
	public static SmoothSkinFilter createSmoothSkinFilter() {
		int texid = 0;
		String name = "";
		return new SmoothSkinFilter(name, texid);
	}

	@Override
	public void ApplyFilter(QImage src, QImage dest) {
	}

	@Override
	public void OnSetParameters(int mode) {
		// glUniform acts on the program in use, so the last program is made current before the
		// texture unit is set.
		GLES20.glUseProgram(mProgramIds[mProgramIds.length - 1]);
		GLES20.glUniform1i(inputImageTexture2Handle, 1);
	}

	@Override
	public void ApplyGLSLFilter() {
		int idx = mProgramIds.length - 1;
		inputImageTexture2Handle = GLES20.glGetUniformLocation(mProgramIds[idx], "inputImageTexture2");

		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);

		GLES20.glGenTextures(1, gradTextureID, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, gradTextureID[0]);

		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		Bitmap bitmap = FilterManager.decodeBitmap(R.raw.portraitbeauty);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// texImage2D copies the pixels into GL, so the bitmap can be freed right after the upload.
		bitmap.recycle();
	}

	@Override
	public void ClearGLSL() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glDeleteTextures(1, gradTextureID, 0);
		gradTextureID[0] = 0;
	}

}
