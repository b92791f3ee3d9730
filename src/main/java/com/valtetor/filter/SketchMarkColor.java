/*
 * Colored mark filter that picks FILTER_MARK_COLOR, with FILTER_SHADER_NONE placed first when the
 * camera config turns it on; its filter, GL setup and cleanup methods have empty bodies.
 */
package com.valtetor.filter;

import com.tencent.camera.CameraConfig;

public class SketchMarkColor extends BaseFilterTool {
	int[] sketchTextureID = { 0 };

	public SketchMarkColor() {
		super("SketchMarkColor");
		if (CameraConfig.getInstance().isShaderNoneEnabled()) {
			glsl_programID = new int[] { GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_MARK_COLOR };
		} else {
			glsl_programID = new int[] { GLSLRender.FILTER_MARK_COLOR };
		}
	}

	@Override
	public void ApplyFilter(QImage src, QImage dest) {

	}
	
	@Override
	public void ApplyGLSLFilter() {

	}

	@Override
	public void ClearGLSL() {

	}
}
