/*
 * Plain holder pairing a media entry with its index and a bitmap; every field is public and
 * mutable, with no checks.
 */
package com.tencent.camera.gallery3d.app;

import android.graphics.Bitmap;

import com.tencent.camera.gallery3d.cache.MediaEntry;

public class ImageEntry
{
	public MediaEntry mediaItem;
	public int index;
	public Bitmap bitmap;

	public ImageEntry(MediaEntry mediaItem, int index, Bitmap bitmap)
	{
		this.bitmap = bitmap;
		this.mediaItem = mediaItem;
		this.index = index;
	}
}
