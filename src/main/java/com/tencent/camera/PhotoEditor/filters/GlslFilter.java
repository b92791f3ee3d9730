package com.tencent.camera.PhotoEditor.filters;

import android.graphics.Bitmap;

import com.tencent.camera.PhotoEditor.ImageBuffer;
import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.GLSLRender;

/**
 * A filter of the filter library run on its GLSL path: the tool picks its shader chain in the
 * native renderer, which draws the source texture through it, and the pixels drawn are copied back
 * into the target, which starts as the source.
 */
public class GlslFilter extends BaseFilter {
    final BaseFilterTool tool;

    public GlslFilter(BaseFilterTool tool) {
        this.tool = tool;
        this.gpuFilter = true;
    }

    @Override
    public void apply(ImageBuffer source, ImageBuffer target) {
        target.copyFrom(source);
        tool.ApplyGLSLFilter(false, false, false);
        tool.OnDrawFrameGLSL();
        GLSLRender.nativeRender(source.getTextureId(), 0);
        Bitmap pixels = target.toBitmap();
        GLSLRender.nativeCopyPixelToBitmap(pixels);
        target.setBitmap(pixels);
        pixels.recycle();
    }
}
