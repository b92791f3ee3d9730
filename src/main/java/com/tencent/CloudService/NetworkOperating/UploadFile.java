/*
 * Builds the addImage request on the task's thread. It reads the whole file into memory, computes
 * its md5 and stores it on the item, and adds a position when EXIF GPS tags exist.
 */
package com.tencent.CloudService.NetworkOperating;

import LorlaRa.ADDIMAGE;
import LorlaRa.FileType;
import LorlaRa.ImageInfo;
import LorlaRa.LBS;
import LorlaRa.UserInfo;

import android.content.Context;
import android.media.ExifInterface;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.CloudUtil;
import com.tencent.CloudService.TransportFileItem;

import java.io.File;
import java.io.IOException;

/**
 * Uploads one local file (mLocalFileFolder + mFileName) with addImage: its bytes, name, folder,
 * time, size, md5 (kept on the item too) and, when its EXIF holds them, the GPS coordinates.
 */
public class UploadFile extends TransportTask
{
	private final TransportFileItem mItem;
	private final String mVKey;

	public UploadFile(Context context, TransportFileItem item, String vkey)
	{
		super(context);
		mItem = item;
		mVKey = vkey;
		mTaskId = item.mTransportId;
	}

	@Override
	protected UniPacket request()
	{
		File file = new File(mItem.mLocalFileFolder + mItem.mFileName);
		byte[] content = CloudUtil.getFileContent(file);
		// Null content means no request, which TransportTask reports as a failure.
		if (content == null)
		{
			return null;
		}
		// The md5 lands on the item before the send, so it stays set even when the upload fails.
		mItem.mMd5 = CloudUtil.MD5(file);
		UniPacket packet = packet(IMAGE_SERVANT, "addImage");
		packet.put("userinfo", new UserInfo(mVKey, CloudUtil.getImei(), ADDIMAGE._ADDIMAGE_INSERT));
		packet.put("req", new ImageInfo(mItem.mFileName, content, mItem.mLocalFileFolder, mItem.mMd5,
				FileType._FILETYPE_FILE, 0, "", mItem.mFileTime, location(file.getPath()), 0, 0L, 0,
				content.length, null));
		return packet;
	}

	//the EXIF GPS position, or null
	private static LBS location(String path)
	{
		try
		{
			ExifInterface exif = new ExifInterface(path);
			String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			// Both coordinates are required; one without the other gives no position.
			if (latitude == null || longitude == null)
			{
				return null;
			}
			double lat = CloudUtil.computeGPS(latitude);
			double lon = CloudUtil.computeGPS(longitude);
			// EXIF keeps magnitudes plus a hemisphere ref: W negates the longitude and S the
			// latitude.
			return new LBS("W".equals(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)) ? -lon : lon,
					"S".equals(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)) ? -lat : lat);
		}
		catch (IOException e)
		{
			// An unreadable EXIF only drops the position; the upload itself goes ahead.
			return null;
		}
	}
}
