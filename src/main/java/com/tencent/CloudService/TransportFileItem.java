/*
 * Describes one file queued for upload or download, with its transport type, state, progress,
 * elapsed time, folders, thumbnail and md5, and carries it across a Parcel. The copy constructors
 * take an id from CloudService.getId and start with no type, wait state and zero progress. A cloud
 * item brings its source folder and md5, a local item its local folder. writeToParcel and CREATOR
 * use one fixed field order, so both must change together.
 */
package com.tencent.CloudService;

import android.os.Parcel;
import android.os.Parcelable;

public class TransportFileItem extends FileItem implements Parcelable {
	
	/**
	 * Type values go in the int mTransportType and state values in the byte mTransportState.
	 */
	public static final byte TRANSPORT_TYPE_NONE = 0;
	public static final byte TRANSPORT_TYPE_DOWNLOAD = 1;
	public static final byte TRANSPORT_TYPE_UPLOAD = 2;
	public static final byte TRANSPORT_STATE_WAIT = 0;
	public static final byte TRANSPORT_STATE_PAUSE = 1;
	public static final byte TRANSPORT_STATE_PREPARE = 2;
	public static final byte TRANSPORT_STATE_START = 3;
	public static final byte TRANSPORT_STATE_FINISH = 4;
	public static final byte TRANSPORT_STATE_ERROR = 5;
	public static final byte TRANSPORT_STATE_EXIST = 6;

	public long mTransportId;
	public int mTransportType;
	public byte mTransportState;
	public float mTransportProgress;
	public long mConsumeTime;
	public String mLocalFileFolder;
	public String mSrcFileFolder;
	public String mDownloadFileFolder;
	public String mThumbFileName;
	public String mThumbFileFolder;
	public String mMd5;

	/**
	 * Leaves mTransportId at 0 and the folders null; CREATOR uses this and then overwrites every
	 * parcelled field.
	 */
	public TransportFileItem() {
		mTransportType = TRANSPORT_TYPE_NONE;
		mTransportState = TRANSPORT_STATE_WAIT;
		mTransportProgress = 0.0f;
		mConsumeTime = 0;
	}
	
	/**
	 * Name, time, size and icon come from the shared FileItem fields; the local and download
	 * folders stay null.
	 */
	public TransportFileItem(CloudFileItem item) {
		mTransportId = CloudService.getId();
		mFileName = item.mFileName;
		mFileTime = item.mFileTime;
		mFileSize = item.mFileSize;
		mFileIcon = item.mFileIcon;
		mSrcFileFolder = item.mSrcFileFolder;
		mMd5 = item.mMd5;
		mTransportType = TRANSPORT_TYPE_NONE;
		mTransportState = TRANSPORT_STATE_WAIT;
		mTransportProgress = 0.0f;
		mConsumeTime = 0;
	}
	
	public TransportFileItem(LocalFileItem item) {
		mTransportId = CloudService.getId();
		mLocalFileFolder = item.mLocalFileFolder;
		mFileName = item.mFileName;
		mFileTime = item.mFileTime;
		mFileSize = item.mFileSize;
		mFileIcon = item.mFileIcon;
		mTransportType = TRANSPORT_TYPE_NONE;
		mTransportState = TRANSPORT_STATE_WAIT;
		mTransportProgress = 0.0f;
		mConsumeTime = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings may be null: writeString and readString carry null through, so unset folders
		// come back null.
		dest.writeString(mFileName);
		dest.writeLong(mFileTime);
		dest.writeLong(mFileSize);
		dest.writeLong(mTransportId);
		dest.writeInt(mTransportType);
		// The state goes as one byte and the type as an int; createFromParcel reads them with
		// readByte and readInt in the same order.
		dest.writeByte(mTransportState);
		dest.writeFloat(mTransportProgress);
		dest.writeLong(mConsumeTime);
		dest.writeString(mLocalFileFolder);
		dest.writeString(mSrcFileFolder);
		dest.writeString(mDownloadFileFolder);
		dest.writeString(mThumbFileName);
		dest.writeString(mThumbFileFolder);
        dest.writeString(mMd5);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		
		@Override
		public TransportFileItem createFromParcel(Parcel source) {
			TransportFileItem item = new TransportFileItem();
			item.mFileName = source.readString();
			item.mFileTime = source.readLong();
			item.mFileSize = source.readLong();
			item.mTransportId = source.readLong();
			item.mTransportType = source.readInt();
			item.mTransportState = source.readByte();
			item.mTransportProgress = source.readFloat();
			item.mConsumeTime = source.readLong();
			item.mLocalFileFolder = source.readString();
			item.mSrcFileFolder = source.readString();
			item.mDownloadFileFolder = source.readString();
			item.mThumbFileName = source.readString();
			item.mThumbFileFolder = source.readString();
			item.mMd5 = source.readString();
			return item;
		}

		@Override
		public TransportFileItem[] newArray(int size) {
			return new TransportFileItem[size];
		}
	};
}
