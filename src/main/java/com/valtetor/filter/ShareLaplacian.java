/*
 * Laplacian effect whose program list depends on camera support: when CameraConfig reports
 * support, the pass-through FILTER_SHADER_NONE program runs before SHARE_SHADER_LAPLACIAN;
 * otherwise only the Laplacian program is used.
 */
package com.valtetor.filter;

import com.tencent.camera.CameraConfig;

public class ShareLaplacian extends BaseFilterTool {
	
	public ShareLaplacian() {
		super("ShareLaplacian");
		if(CameraConfig.getInstance().isSupported()) {
			glsl_programID = new int[]{ 
					GLSLRender.FILTER_SHADER_NONE,
					GLSLRender.SHARE_SHADER_LAPLACIAN 
			};
		}else {
			glsl_programID = new int[]{
					GLSLRender.SHARE_SHADER_LAPLACIAN
			};
		}
	}

	@Override
	public void ApplyFilter(QImage inBuffer, QImage outBuffer) {
		
	}

	@Override
	public void ApplyGLSLFilter() {
		
	}

	public void ApplyFilter(int[] iwithalpha, int[] oalpha, int inWidth,
			int inHeight) {
	}
}
