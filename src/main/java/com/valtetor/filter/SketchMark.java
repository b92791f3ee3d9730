/*
 * Mark filter that uses the FILTER_MARK program, preceded by FILTER_SHADER_NONE when the camera
 * config enables it; its CPU filter and its GL setup and cleanup hooks have empty bodies.
 */
package com.valtetor.filter;

import com.tencent.camera.CameraConfig;

public class SketchMark extends BaseFilterTool {
	int[] sketchTextureID = { 0 };

	public SketchMark() {
		super("SketchMark");
		if (CameraConfig.getInstance().isShaderNoneEnabled()) {
			glsl_programID = new int[] { GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_MARK };
		} else {
			glsl_programID = new int[] { GLSLRender.FILTER_MARK };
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
