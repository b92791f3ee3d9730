/*
 * Lens effect: the GL path requests only the pass-through FILTER_SHADER_NONE program, and the
 * QImage path runs native nativeLENS from input to output.
 */
package com.valtetor.filter;

public class LensFilter extends BaseFilterTool {

	public LensFilter() {
		super("LensFilter ");
		glsl_programID = new int[]{ GLSLRender.FILTER_SHADER_NONE };
	}
	
	@Override
	public void ApplyFilter(QImage inBuffer, QImage outBuffer) {
		FilterAlgorithm.nativeLENS(inBuffer, outBuffer);
	}
	
	public void ApplyFilter(int[] inBuffer, int[] outBuffer, int iWidth, int iHeight) {
	}
}
