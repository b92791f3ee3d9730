package com.valtetor.filter;

/**
 * The image that the filters hand to the native algorithms (FilterAlgorithm, GLSLRender): its size
 * and its ARGB pixels, row by row. The native side reads and writes these fields.
 */
public class QImage {
	public int width;
	public int height;
	public int[] pixels;
}
