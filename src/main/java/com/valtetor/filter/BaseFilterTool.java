/*
 * Runs image filters either on CPU images through ApplyFilter or as GL shader programs. The GL
 * path starts with ApplyGLSLFilter(boolean, boolean, boolean), which passes glsl_programID to the
 * native renderer, stores the returned program ids in mProgramIds and then calls the subclass
 * hook. OnDrawFrameGLSL later makes the last of those programs current and calls OnSetParameters
 * so subclasses can set their uniforms.
 */
package com.valtetor.filter;

import android.graphics.Canvas;
import android.opengl.GLES20;

import com.tencent.qqgallery.R;

public abstract class BaseFilterTool {
    /**
     * Set only by ApplyGLSLFilter(boolean, boolean, boolean), so OnDrawFrameGLSL, which reads its
     * last entry, must run after that call.
     */
    int[] mProgramIds;
    int[] glsl_programID;
    public int iconId;

    public String label = "";
    private String name = "";
    public String filter_tag = "";
    public String group = "";
    public String description = "";
    public String scene = "";

    public int useCount;
    public boolean isPrefered;

    protected Object tag;

    public BaseFilterTool(String name) {
        this.name = name;
        // Defaults to one slot holding 0, and subclass constructors replace it with their own
        // shader list.
        glsl_programID = new int[1];
        iconId = R.drawable.lomo_normal;
        useCount = 0;
    }

    public String getName() {
        return name;
    }

    public Object GetTag() {
        return tag;
    }

    public void SetTag(Object tag) {
        this.tag = tag;
    }

    public void OnSetParameters(int index) {
    }

    public String GetDescription() {
        return label;
    }

    public void ApplyFilterPhoto(QImage in, QImage out) {
        ApplyFilter(in, out);
    }

    public abstract void ApplyFilter(QImage in, QImage out);

    public void Initialize() {

    }

    public void UnInitialize() {

    }

    public void ApplyGLSLFilter(boolean useLocalTexture, boolean localFlipXTexture, boolean localFlipYTexture) {
        GLSLRender.nativeUseFilter(glsl_programID, useLocalTexture, localFlipXTexture, localFlipYTexture);
        mProgramIds = GLSLRender.nativeGetCurrentProgramID();
        ApplyGLSLFilter();
    }

    protected void ApplyGLSLFilter() {

    }

    public void OnDrawFrameGLSL() {
        GLES20.glUseProgram(this.mProgramIds[this.mProgramIds.length - 1]);
        OnSetParameters(0);
    }

    public void ClearGLSL() {

    }

    public void OnActionDown(int curX, int curY) {

    }

    public void OnActionMove(int curX, int curY) {

    }

    public void OnActionUP(int curX, int curY) {

    }

    public void OnDraw(Canvas canvas) {

    }

    @Override
    public boolean equals(Object object) {
        boolean ret;

        if (this == object) {
            ret = true;
        } else if ((object == null) || !(object instanceof BaseFilterTool)) {
            ret = false;
        } else {
            BaseFilterTool f = (BaseFilterTool) object;
            // Only name and iconId count, matching hashCode, so two instances with the same name
            // and icon are equal whatever their tag, label or use count.
            ret = (name.equals(f.name) && iconId == f.iconId);
        }

        return ret;
    }

    @Override
    public int hashCode() {
        // For a name hash h and icon i the result is 31*h + i, and int overflow simply wraps.
        return 31 * name.hashCode() + iconId;
    }
}
