/*
 * Five portrait filters share one shader and one lookup image and differ only in an integer type
 * from 0 to 4 that is written to the shader's flag uniform. ApplyGLSLFilter looks up both uniform
 * locations and uploads the portrait lookup image to texture unit 1. OnSetParameters then makes
 * the last program current and writes the sampler unit and the type.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.camera.CameraConfig;
import com.tencent.qqgallery.R;

public class DoubleBeautysFilter extends BaseFilterTool {

	private int[] gradTextureID = new int[] { 0 };
	int inputImageTexture2Handle;
	int mTypesFlagHandle;
	/**
	 * Set once by the constructor, and the factories use 0 to 4 in the order they are declared.
	 */
	int mTypesFlag;

	public static DoubleBeautysFilter createSmoothSkinFilter() {
		return new DoubleBeautysFilter("SmoothSkinFilter", 0);
	}

	public static DoubleBeautysFilter createFreshBeautyFilter() {
		return new DoubleBeautysFilter("FreshBeautyFilter", 1);
	}

	public static DoubleBeautysFilter createSweetPleasantFilter() {
		return new DoubleBeautysFilter("SweetPleasantFilter", 2);
	}

	public static DoubleBeautysFilter createDepthWhiteningFilter() {
		return new DoubleBeautysFilter("DepthWhiteningFilter", 3);
	}

	public static DoubleBeautysFilter createEclecticRedLipsFilter() {
		return new DoubleBeautysFilter("EclecticRedLipsFilter", 4);
	}

	public DoubleBeautysFilter(String name, int type) {
		super(name);
		if(CameraConfig.getInstance().isGlslEnabled()) {
			glsl_programID = new int[]{GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_PORTRAIT_BEAUTY};
		} else {
			glsl_programID = new int[]{GLSLRender.FILTER_PORTRAIT_BEAUTY};
		}
		mTypesFlag = type;
	}

	@Override
	public void ApplyFilter(QImage in, QImage out) {

	}

	@Override
	public void ApplyGLSLFilter() {
		// Must run after the native call has filled mProgramIds, which is null until then.
		inputImageTexture2Handle = GLES20.glGetUniformLocation(
				mProgramIds[mProgramIds.length - 1], "inputImageTexture2");
		mTypesFlagHandle = GLES20.glGetUniformLocation(
				mProgramIds[mProgramIds.length - 1], "flag");
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glGenTextures(1, gradTextureID, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, gradTextureID[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		Bitmap gradBitmap = FilterManager.decodeBitmap(R.raw.portraitbeauty);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, gradBitmap, 0);
		gradBitmap.recycle();
	}

	public void OnSetParameters(int index) {
		// Selects the program first because glUniform calls affect only the currently bound
		// program.
		GLES20.glUseProgram(this.mProgramIds[this.mProgramIds.length - 1]);
		GLES20.glUniform1i(inputImageTexture2Handle, 1);
		GLES20.glUniform1i(mTypesFlagHandle, mTypesFlag);
	}

	@Override
	public void ClearGLSL() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glDeleteTextures(1, gradTextureID, 0);
		gradTextureID[0] = 0;
	}

}
