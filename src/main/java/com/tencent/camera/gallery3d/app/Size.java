/*
 * Mutable pair of integer width and height, with no checks on the values.
 */
package com.tencent.camera.gallery3d.app;

class Size
{
	int width, height;

	public Size(final int width, final int height)
	{
		this.width = width;
		this.height = height;
	}

}
