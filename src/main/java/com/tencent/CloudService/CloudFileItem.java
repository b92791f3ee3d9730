/*
 * Cloud file record extending FileItem with source folder, upload time, md5, tag, picture id,
 * thumbnail bytes and local image paths. Only name, time, size, source folder and md5 are written
 * to a Parcel, in that order, so a reader must take them back in the same order.
 */
package com.tencent.CloudService;

import android.os.Parcel;
import android.os.Parcelable;

//云端文件的文本条目
public class CloudFileItem extends FileItem implements Parcelable
{
	public String mSrcFileFolder = ""; //原始文件夹
	public long mUploadTime; //上传时间
	public String mMd5 = ""; //文件的md5
	public String mTag; //标签
	public int mPicId;
	
	public byte []mThumb = null;

	public String mThumbFilePath; //缩率图路径
	public String mPreviewFilePath; //预览图路径
	public String mOriginalFilePath; //原图路径
	

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mFileName);
		dest.writeLong(mFileTime);
		dest.writeLong(mFileSize);
		dest.writeString(mSrcFileFolder);
		dest.writeString(mMd5);
	}

	public static final Parcelable.Creator CREATOR = new CloudFileItemCreator();
}
