/*
 * Mark filter that blends in a second image. ApplyGLSLFilter finds inputImageTexture2 in the last
 * program and uploads the image named by the grad resource ID to texture unit 1. OnSetParameters
 * points that uniform at unit 1, and ClearGLSL deletes the texture. The resource ID defaults to
 * R.raw.li and is read only inside ApplyGLSLFilter, so setGradResourceID must be called before it
 * to take effect.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.camera.CameraConfig;
import com.tencent.qqgallery.R;

public class SketchMarkYear extends BaseFilterTool {

	int inputImageTexture2Handle;

	private int[] shareOldTextureID = { 0 };

	private int shareOldResourceID = R.raw.li;

	private int radius = 1;

	public SketchMarkYear() {
		super("SketchMarkYear");
		if (CameraConfig.getInstance().isShaderNoneEnabled()) {
			glsl_programID = new int[] { GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_MARK_THOSE_YEAR };
		} else {
			glsl_programID = new int[] { GLSLRender.FILTER_MARK_THOSE_YEAR };
		}
	}

	/**
	 * Empty override, so no base-class initialization runs for this filter.
	 */
	@Override
	public void Initialize() {
		
	}

	@Override
	public void ApplyFilter(QImage src, QImage dest) {
		
	}

	public void ApplyFilter(int[] argbArray, int[] resultArray, int w, int h) {
		
	}

	@Override
	public void ApplyFilterPhoto(QImage src, QImage dest) {
		
	}

	@Override
	public void OnSetParameters(int mode) {
		GLES20.glUniform1i(inputImageTexture2Handle, 1);
	}

	@Override
	public void ApplyGLSLFilter() {
		// The mark program is the last entry whether or not FILTER_SHADER_NONE was prepended, so
		// length minus one picks it in both layouts.
		inputImageTexture2Handle = GLES20.glGetUniformLocation(mProgramIds[mProgramIds.length - 1], "inputImageTexture2");

		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glGenTextures(1, shareOldTextureID, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, shareOldTextureID[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		Bitmap bitmap = FilterManager.decodeBitmap(getGradResourceID());
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}

	@Override
	public void ClearGLSL() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glDeleteTextures(1, shareOldTextureID, 0);
		// Reset to 0 so a later ApplyGLSLFilter starts from a fresh texture name.
		shareOldTextureID[0] = 0;
	}

	public int getGradResourceID() {
		return shareOldResourceID;
	}

	public int getRadius() {
		return radius;
	}

	public void setGradResourceID(int id) {
		shareOldResourceID = id;
	}

	public void setRadius(int r) {
		radius = r;
	}
}
