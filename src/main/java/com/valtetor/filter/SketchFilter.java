/*
 * Grayscale sketch filter. ApplyGLSLFilter looks up two uniforms in its single program and uploads
 * the sketch image to texture unit 1. OnSetParameters then feeds that unit and the gray matrix to
 * the shader, and ClearGLSL frees the texture. The CPU path hands off to
 * FilterAlgorithm.nativeLENS.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.qqgallery.R;

public class SketchFilter extends BaseFilterTool {
	int inputImageTexture2Handle;

	int filterColorMatHandle;

	/**
	 * Single-slot array because glGenTextures writes its result into an array; 0 means no texture
	 * is held.
	 */
	int[] sketchTextureID = { 0 };

	// 灰度转换矩阵（亮度权重）
	float[] colorMat = { 0.299F, 0.299f, 0.299f, 0.f, 0.587f, 0.587f, 0.587f, 0.f, 0.114f, 0.114f, 0.114f, 0.f, 0.f, 0.f, 0.f, 1f };

	public SketchFilter() {
		super("SketchFilter");
		glsl_programID = new int[] { GLSLRender.FILTER_SHADER_SKETCH };
	}

	@Override
	public void ApplyFilter(QImage src, QImage dest) {
		FilterAlgorithm.nativeLENS(src, dest);
	}

	@Override
	public void OnSetParameters(int mode) {
		// The value 1 matches the GL_TEXTURE1 unit that ApplyGLSLFilter binds, so this must run
		// after it.
		GLES20.glUniform1i(inputImageTexture2Handle, 1);
		// With transpose false, GL reads colorMat column by column, so pure red (1,0,0) becomes
		// (0.299,0.299,0.299) and alpha is kept.
		GLES20.glUniformMatrix4fv(filterColorMatHandle, 1, false, colorMat, 0);
	}

	@Override
	public void ApplyGLSLFilter() {
		filterColorMatHandle = GLES20.glGetUniformLocation(mProgramIds[0], "colorMat");
		inputImageTexture2Handle = GLES20.glGetUniformLocation(mProgramIds[0], "inputImageTexture2");

		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glGenTextures(1, sketchTextureID, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sketchTextureID[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		Bitmap bitmap = FilterManager.decodeBitmap(R.raw.sketch);

		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}

	@Override
	public void ClearGLSL() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glDeleteTextures(1, sketchTextureID, 0);
		sketchTextureID[0] = 0;
	}

}
