/*
 * Snapshot filter: the GL side uses only the pass-through FILTER_SHADER_NONE program, and QImage
 * frames run through native nativeLENS, as in LensFilter.
 */
package com.valtetor.filter;

public class OrignalSnapFilter extends BaseFilterTool {

	public OrignalSnapFilter() {
		super("SnapFilter");
		glsl_programID = new int[]{ GLSLRender.FILTER_SHADER_NONE };
	}
	
	@Override
	public void ApplyFilter(QImage inBuffer, QImage outBuffer) {
		FilterAlgorithm.nativeLENS(inBuffer, outBuffer);
	}
	
	public void ApplyFilter(int[] inBuffer, int[] outBuffer, int iWidth, int iHeight) {
	}
}
