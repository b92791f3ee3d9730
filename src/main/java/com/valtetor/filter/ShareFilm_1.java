/*
 * Animates the SHARE_SHADER_FILM_1 program. ApplyGLSLFilter looks up three uniform locations in
 * the first program, and each OnDrawFrameGLSL call, after the base draw, bumps a frame counter and
 * uploads two fresh random coordinate pairs plus the count.
 */
package com.valtetor.filter;

import android.opengl.GLES20;

public class ShareFilm_1 extends BaseFilterTool {
    private int[] shareOldTextureID;
    private int randHandle1;
    private int randHandle2;
    private int frameCounterHandle;
    /**
     * Counts the frames drawn since construction and is never reset; it is sent to the shader as a
     * float.
     */
    private int count;
    int inputImageTexture2Handle;

    public ShareFilm_1() {
        super("ShareFilm_1");
        this.shareOldTextureID = new int[]{ 0 };
        this.count = 0;
        this.glsl_programID = (new int[]{ GLSLRender.SHARE_SHADER_FILM_1 });
    }

    public void Initialize() {
    }

    public void ClearGLSL() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glDeleteTextures(1, this.shareOldTextureID, 0);
        this.shareOldTextureID[0] = 0;
    }

    public void ApplyFilter(QImage inBuffer, QImage outBuffer) {
    }

    public void ApplyFilterPhoto(QImage inBuffer, QImage outBuffer) {
    }

    public void ApplyFilter(int[] iwithalpha, int[] oalpha, int inWidth, int inHeight) {
    }

    /**
     * Must run before drawing; until then the handles hold 0, the Java default.
     */
    public void ApplyGLSLFilter() {
        this.randHandle1 = GLES20.glGetUniformLocation(this.mProgramIds[0], "randomCoord1");
        this.randHandle2 = GLES20.glGetUniformLocation(this.mProgramIds[0], "randomCoord2");
        this.frameCounterHandle = GLES20.glGetUniformLocation(this.mProgramIds[0], "frameCounter");
    }

    public void OnSetParameters(int glPorgramID) {
    }

    public void OnDrawFrameGLSL() {
        super.OnDrawFrameGLSL();
        ++this.count;
        // Each component is Math.random() in [0, 1) and is drawn anew every frame.
        GLES20.glUniform2f(this.randHandle1, (float)Math.random(), (float)Math.random());
        GLES20.glUniform2f(this.randHandle2, (float)Math.random(), (float)Math.random());
        GLES20.glUniform1f(this.frameCounterHandle, (float)this.count);
    }
}
