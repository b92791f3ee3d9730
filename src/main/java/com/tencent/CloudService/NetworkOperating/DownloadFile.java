package com.tencent.CloudService.NetworkOperating;

import LorlaRa.ImageInfo;
import LorlaRa.UserInfo;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.CloudUtil;
import com.tencent.CloudService.TransportFileItem;

/**
 * Fetches one cloud picture's original with getImage, asked for by its md5; the reply's ImageInfo
 * under "rsp" holds the bytes, which DownloadQueueProcess saves.
 */
public class DownloadFile extends TransportTask
{
	private final TransportFileItem mItem;
	private final String mVKey;

	public DownloadFile(Context context, TransportFileItem item, String vkey)
	{
		super(context);
		mItem = item;
		mVKey = vkey;
		mTaskId = item.mTransportId;
	}

	@Override
	protected UniPacket request()
	{
		ImageInfo info = new ImageInfo();
		info.sImageName = mItem.mFileName;
		info.sFolderPath = mItem.mSrcFileFolder;
		info.sImgMd5 = mItem.mMd5;
		UniPacket packet = packet(IMAGE_SERVANT, "getImage");
		packet.put("userinfo", new UserInfo(mVKey, CloudUtil.getImei(), 0));
		packet.put("req", info);
		return packet;
	}
}
