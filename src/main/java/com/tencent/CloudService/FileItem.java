/*
 * Holds a file's name, time, size, icon and LBS record as public fields.
 */
package com.tencent.CloudService;

import LorlaRa.LBS;

import android.graphics.drawable.Drawable;

public class FileItem {

	public String mFileName = "";
	public long mFileTime = 0;
	public long mFileSize = 0;
	public Drawable mFileIcon = null;
	public LBS mLBS = null;

	public FileItem() {
		super();
	}

}
