/*
 * Oil-paint effect using FILTER_SHADER_PAINT on the GL side; both QImage paths call native
 * nativeFilterPaint and differ only in the mode number they pass.
 */
package com.valtetor.filter;

public class PaintFilter extends BaseFilterTool {

	public PaintFilter() {
		super("PAINT");
		glsl_programID = new int[]{ GLSLRender.FILTER_SHADER_PAINT };
	}
	@Override
	public void ApplyFilter(QImage inBuffer, QImage outBuffer) {
		FilterAlgorithm.nativeFilterPaint(inBuffer, outBuffer,1);
	}
	
	public void ApplyFilter(int[] inBuffer, int[] outBuffer, int iWidth, int iHeight) {
	}
	

	@Override
	public void ApplyGLSLFilter() {
		
	}
	
	@Override
	public void ApplyFilterPhoto(QImage qs,QImage qd){
		// The photo path passes mode 2; the frame path above passes 1.
		FilterAlgorithm.nativeFilterPaint(qs, qd,2);
	}

}
