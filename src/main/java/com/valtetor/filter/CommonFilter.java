/*
 * Runs a GL filter whose shader comes from a filter type and whose optional lookup image comes
 * from a raw resource id. Factory methods pair a name, a shader type and a resource.
 * ApplyGLSLFilter uploads the resource to texture unit 1 only when the id is positive, and
 * OnSetParameters then binds the sampler uniform to that unit.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.camera.CameraConfig;
import com.tencent.qqgallery.R;

public class CommonFilter extends BaseFilterTool {
    /**
     * Raw resource id of the lookup image, where any value of 0 or less means none.
     */
    private int mTextureBmpId = 0;

	private int[] gradTextureID = new int[] { 0 };
	int inputImageTexture2Handle = -1;

    public static BaseFilterTool createLittleSunShine() {
        return new CommonFilter("LittleSunShine", GLSLRender.FILTER_LITTLE_SUN_SHINE, R.raw.yangguangwuyu);
    }

    public static BaseFilterTool createMicDryink() {
        // Resource id 0 means no lookup texture. ApplyGLSLFilter then skips texture setup and the
        // handle stays -1.
        return new CommonFilter("MicDryink", GLSLRender.FILTER_MIC_DRYINK, 0);
    }

    public CommonFilter(String name, int filterType, int textureFilter) {
        super(name);
        // In both layouts filterType is the last entry, and ApplyGLSLFilter and OnDrawFrameGLSL
        // both use the last program.
        if(CameraConfig.getInstance().isGlslEnabled()) {
            glsl_programID = new int[] {GLSLRender.FILTER_SHADER_NONE, filterType};
        } else {
            glsl_programID = new int[] {filterType};
        }
        mTextureBmpId = textureFilter;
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
        // Negative ids are skipped too, and in that case gradTextureID stays 0.
        if(mTextureBmpId > 0) {
            inputImageTexture2Handle = GLES20.glGetUniformLocation(mProgramIds[mProgramIds.length - 1], "inputImageTexture2");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glGenTextures(1, gradTextureID, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, gradTextureID[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            Bitmap bitmap = FilterManager.decodeBitmap(mTextureBmpId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmap.recycle();
        }
    }

    @Override
    public void Initialize() {

    }

	public void OnSetParameters(int index) {
        // The sampler is set only when a location was resolved. When no texture was loaded, the
        // handle is still -1 and the call is skipped.
        if(inputImageTexture2Handle >= 0) {
		    GLES20.glUniform1i(inputImageTexture2Handle, 1);
        }
	}

    @Override
    public void ClearGLSL() {
        // Also runs when no texture was made, because gradTextureID then holds 0 and GL ignores a
        // delete of name 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glDeleteTextures(1, gradTextureID, 0);
        gradTextureID[0] = 0;
    }
}
