/*
 * Rebuilds a CloudFileItem for Parcel readers and sizes the arrays they ask for.
 */
package com.tencent.CloudService;

import android.os.Parcel;
import android.os.Parcelable;

//从Parcel还原CloudFileItem，顺序和CloudFileItem.writeToParcel一致
public class CloudFileItemCreator implements Parcelable.Creator
{
	@Override
	public CloudFileItem createFromParcel(Parcel source)
	{
		CloudFileItem item = new CloudFileItem();
		// Reads go name, time, size, folder, md5; moving one misreads every later field.
		item.mFileName = source.readString();
		item.mFileTime = source.readLong();
		item.mFileSize = source.readLong();
		item.mSrcFileFolder = source.readString();
		item.mMd5 = source.readString();
		return item;
	}

	@Override
	public CloudFileItem[] newArray(int size)
	{
		return new CloudFileItem[size];
	}
}
