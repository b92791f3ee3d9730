/*
 * Static bridge to the native image_filter_sdk library: integer filter codes, two GL
 * texture-target values and native entry points for rendering, bitmap output and filter selection.
 * Filter classes store these codes in glsl_programID arrays. PluginFilter instead hands shader
 * sources to nativeUseFilterStr and then reads the resulting program IDs back through
 * nativeGetCurrentProgramID. The static block runs on first use of the class, so the library is
 * loaded before any native method can be called.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;

public class GLSLRender {

	/**
	 * Runs once at class initialization; if the library cannot be found, System.loadLibrary throws
	 * UnsatisfiedLinkError and the class fails to initialize.
	 */
	static
	{
		System.loadLibrary("image_filter_sdk");
	}
	
	
	/**
	 * Filter classes copy these codes into glsl_programID, so a value changed here changes what
	 * those classes request.
	 */
	public static int FILTER_SHADER_NONE = 1;  // 打开摄像头时一定要添加的滤镜！
	
	public static int FILTER_SHADER_COLOR_TRANS = 2;//颜色渐入
	public static int FILTER_SHADER_BEAUTY = 3;//肤色美化
	public static int FILTER_SHADER_SKETCH = 4;//素描
	public static int FILTER_SHADER_PAINT = 5;//油画
	public static int FILTER_SHADER_CURVE   = 6;//动感曝光效果
	public static int SHARE_SHADER_FISHEYE  = 7;//鱼眼效果
	public static int SHARE_SHADER_LAPLACIAN = 8;//lomo效果
	public static int SHARE_SHADER_LOOM     = 9; //暗角(双页筒)
	public static int SHARE_SHADER_LOOM_2  = 10;//暗角(单页筒)
	public static int SHARE_SHADER_GREYSCALE = 11; //黑白
	public static int SHARE_SHADER_MOSAIC = 12;//马赛克
	public static int SHARE_SHADER_PENCIL = 13; //铅笔画
	public static int SHARE_SHADER_OLD = 14;   //老旧
	public static int SHARE_SHADER_COWBOY = 15;//彩牛仔
	public static int SHARE_SHADER_JAP = 16; //日出
	public static int SHARE_SHADER_FILM_1  = 17;//胶片
	public static int SHARE_SHADER_FILM_2 = 18;

	public static int FILTER_2D_CURVE = 19;//动感曝光 通用2d版本
	public static int FILTER_DARKCORNER_CURVE = 20;//暗角俩用版本 2d版本
	
	public static int FILTER_CRAYON            = 21;//蜡笔画
	public static int FILTER_MARK              = 22;//墨水
	public static int FILTER_MARK_COLOR        = 23;//彩水
	public static int FILTER_MARK_THOSE_YEAR   = 24;//彩水2
	public static int FILTER_MARK_TEST         = 25;//墨水和彩水同一个库函数，测试 mark_color
	
	public static int FILTER_DRY_INK = 26;   //干墨水
	public static int FILTER_WET_INK = 27;   //湿墨水
	public static int FILTER_COLOR_WET_INK = 28;//彩水
	
	public static int FILTER_FISHEYE = 29;//鱼眼
	public static int FILTER_FLEX = 30;//哈哈镜
	public static int FILTER_KALEIDOSCOPE = 31;//万花筒
	public static int FILTER_MIRRO_V = 32;//镜像
	public static int FILTER_SQUEEZE = 33;//压迫
	public static int FILTER_THERMALIMAGE = 34;//热图
	public static int FILTER_TIMECHANNEL = 35;//时空隧道
	public static int FILTER_TWIRL = 36;//漩涡
	public static int FILTER_XRAY = 37;//X射线
	
	public static int FILTER_PORTRAITBEAUTYHORIZONTAL=38;//美白磨皮――大图半分屏
	public static int FILTER_PORTRAIT_BEAUTY =39;//美白磨皮――小图
	public static int FILTER_PORTRAIT_SMOOTH_SKIN =40;//美白磨皮――大图
	public static int FILTER_MIRRO_H = 41;  //共4个new_mirror_h/v/l/h，分别代表横向对称/纵向对称/右对左/下对上
	public static int FILTER_NEW_BEAUTY = 42;  //新版肤色美化，替换原有beauty
	public static int FILTER_LITTLE_SUN_SHINE = 43;
	
	public static int FILTER_TONNY_TWO_PASS = 44;
	public static int FILTER_MIC_DRYINK = 45;

	public static int GL_TEXTURE_EXTERNAL_OES_ENUM = 36197; //GLES11Ext.GL_TEXTURE_EXTERNAL_OES
	/**
	 * Equals the OpenGL ES GL_TEXTURE_2D enum, the counterpart of the external OES target above.
	 */
	public static int GL_TEXTURE_2D = 3553 ;
	
	/**
	 * PluginFilter reads this right after nativeUseFilterStr and uses element i as the program of
	 * shader i.
	 */
	public static native int[] nativeGetCurrentProgramID();
	public static native void nativeSetRotation(int temp);
	public static native void nativeSetFlipX(int temp);
	public static native void nativeSetFlipY(int temp);
	
	public static native void nativeRenderInit();   // 旋转矩阵初始化
	
	public static native void nativeRender(int mTextId, int index_filter);
	public static native void nativeRenderTexture(int width,int height, int oesTextureId, int index_filter);
	public static native int  nativeCopyPixelToBitmap(Bitmap mRenderBitmap);
	public static native void nativePreviewData(byte[] data, int width, int height);

	public static native void nativeUpdateMatrix(float[] mtx); // 更新上传流的矩阵信息！
	public static native void nativeCleanUp();
	
	
	public static native int nativeSnap(Bitmap mfilterBmp);
	public static native int nativeGetTextureID();
	
	public static native void nativeTextImage(QImage image);
	
	/**
	 * Selects filters by the codes above; nativeUseFilterStr below takes shader sources instead,
	 * one byte array per shader, and PluginFilter may pass null elements where a shader file is
	 * missing.
	 */
	public static native void nativeUseFilter(int[] filterType, boolean dual, boolean sSoft, boolean usingMask);
	public static native void nativeUseFilterStr(byte[][] fsID, boolean dual, boolean sSoft, boolean usingMask);
	
	
}
