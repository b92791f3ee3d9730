/*
 * Builds distortion and effect filters from factory methods, each pairing a lowercase name with a
 * two-entry program list: FILTER_SHADER_NONE followed by the effect shader. Unlike the other
 * filters these lists ignore CameraConfig, and the filters add no textures or uniforms. The base
 * class therefore drives them entirely: its native call fills mProgramIds, and OnDrawFrameGLSL
 * makes the last entry current.
 */
package com.valtetor.filter;

public class FunnyFilter extends BaseFilterTool {

    public static FunnyFilter createFlexFilter() {
        return new FunnyFilter("flex", new int[]{
                GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_FLEX});
    }

    public static FunnyFilter createSqueezeFilter() {
        return new FunnyFilter("squeeze", new int[]{
                GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_SQUEEZE});
    }

    public static FunnyFilter createTwirlFilter() {
        return new FunnyFilter("twirl", new int[]{
                GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_TWIRL});
    }

    public static FunnyFilter createMirroHFilter() {
        return new FunnyFilter("mirroh", new int[]{
                GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_MIRRO_H});
    }

    public static FunnyFilter createMirroVFilter() {
        return new FunnyFilter("mirrov", new int[]{
                GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_MIRRO_V});
    }

    public static FunnyFilter createKaleidoscopeFilter() {
        return new FunnyFilter("kaleidoscope", new int[]{
                GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_KALEIDOSCOPE});
    }

    public static FunnyFilter createTimechannelFilter() {
        return new FunnyFilter("timechannel", new int[]{
                GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_TIMECHANNEL});
    }

    public static FunnyFilter createFisheyeFilter() {
        return new FunnyFilter("fisheye", new int[]{
                GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_FISHEYE});
    }

    public static FunnyFilter createXrayFilter() {
        return new FunnyFilter("xray", new int[]{
                GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_XRAY});
    }

    public static FunnyFilter createThermalimageFilter() {
        return new FunnyFilter("thermalimage", new int[]{
                GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_THERMALIMAGE});
    }

    public FunnyFilter(String name, int[] glsl_programIDs) {
        super(name);
        // Stores the caller's array without copying it, so later changes to that array show up
        // here.
        glsl_programID = glsl_programIDs;
    }

    public void ApplyFilter(int[] in, int[] out, int w, int h) {

    }

    @Override
    public void ApplyFilter(QImage in, QImage out) {

    }

    @Override
    public void ApplyGLSLFilter() {
    }
}
