/*
 * Builds the request packet for one cloud business call. The constructor fixes the task id and the
 * type, and TransportTask's run calls request to build the packet and send it. The setters only
 * store fields, and request reads just the ones its type needs. Anything left unset goes out with
 * its default: an empty path, zero numbers or null strings.
 */
package com.tencent.CloudService.NetworkOperating;

import LorlaRa.GetListReq;
import LorlaRa.GetThumb;
import LorlaRa.ImageInfo;
import LorlaRa.LBS;
import LorlaRa.UserInfo;
import Qrom.LoginReq;
import Qrom.PicFormat;
import Qrom.PicType;
import Qrom.RefreshReq;
import Qrom.VerifyReq;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.BusinessProcess;
import com.tencent.CloudService.CloudFileItem;
import com.tencent.CloudService.CloudService;
import com.tencent.CloudService.CloudUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One cloud business request of BusinessProcess, by its type: the login calls of the VkeyLogin
 * servant (LoginReq, VerifyReq, RefreshReq under "req"; verify pictures asked for as PNG bytes) and
 * the CameraImage calls, which carry a UserInfo with the vkey under "userinfo" and their argument
 * under "req". The reply holds the result under "rsp".
 */
public class GetCloudInfo extends TransportTask
{
	/**
	 * Sent in each CameraImage call's UserInfo; the login calls ignore it.
	 */
	private String mVKey;
	/**
	 * Files for the delete, thumb and preview requests. addFileList appends, so repeated calls
	 * accumulate and duplicates are kept.
	 */
	private final List<CloudFileItem> mFileList = new ArrayList<CloudFileItem>();
	private String mCloudPath = "";
	private long mBeginTime;
	private int mPageSize;
	private int mPageIndex;
	/**
	 * Only getLocation reads these, and longitude is handed to LBS before latitude, as UploadFile
	 * does too.
	 */
	private double mLatitude;
	private double mLongitude;
	private String mAccount;
	private String mPassword;
	private String mVerifyCode;
	private String mSessionKey;

	public GetCloudInfo(Context context, long taskId, int businessType)
	{
		super(context);
		mTaskId = taskId;
		mCloudBusinessType = businessType;
	}

	public void setVKey(String vkey)
	{
		mVKey = vkey;
	}

	public void addFileList(List fileList)
	{
		mFileList.addAll(fileList);
	}

	/**
	 * Arguments for getImageList, passed to GetListReq in this order and followed by a trailing
	 * 0L.
	 */
	public void setGetImageParameter(String cloudPath, long beginTime, int pageSize, int pageIndex)
	{
		mCloudPath = cloudPath;
		mBeginTime = beginTime;
		mPageSize = pageSize;
		mPageIndex = pageIndex;
	}

	public void setGetLocationParameter(double latitude, double longitude)
	{
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public void setLoginParameter(String account, String password)
	{
		mAccount = account;
		mPassword = password;
	}

	/**
	 * Submit and refresh reuse mAccount and need the verify session key.
	 */
	public void setSumbitVerifyParameter(String account, String verifyCode, String sessionKey)
	{
		mAccount = account;
		mVerifyCode = verifyCode;
		mSessionKey = sessionKey;
	}

	public void setRefreshVerifyParameter(String account, String sessionKey)
	{
		mAccount = account;
		mSessionKey = sessionKey;
	}

	@Override
	protected UniPacket request()
	{
		UniPacket packet;
		// An unknown type falls through to null. TransportTask then sends nothing and reports a
		// failure unless the task was cancelled.
		switch (mCloudBusinessType)
		{
			case BusinessProcess.CLOUD_BUSINESS_TYPE_LOGIN:
				packet = packet(LOGIN_SERVANT, "login");
				packet.put("req", new LoginReq(mAccount, mPassword, CloudUtil.getImei(), PicType._BIN,
						PicFormat._PNG));
				return packet;
			case BusinessProcess.CLOUD_BUSINESS_TYPE_SUMBIT_VERIFY:
				packet = packet(LOGIN_SERVANT, "verifyPic");
				packet.put("req", new VerifyReq(mAccount, mVerifyCode, mSessionKey, PicType._BIN,
						PicFormat._PNG));
				return packet;
			case BusinessProcess.CLOUD_BUSINESS_TYPE_REFRESH_VERIFY:
				packet = packet(LOGIN_SERVANT, "refreshPic");
				packet.put("req", new RefreshReq(mAccount, mSessionKey, PicType._BIN, PicFormat._PNG));
				return packet;
			case BusinessProcess.CLOUD_BUSINESS_TYPE_IMAGE_LIST:
				return image("getImageList", 0,
						new GetListReq(mCloudPath, mBeginTime, mPageSize, mPageIndex, 0L));
			case BusinessProcess.CLOUD_BUSINESS_TYPE_GET_CLOUD_SIZE:
				// getSize takes no argument, so no req key is written.
				return image("getSize", 0, null);
			case BusinessProcess.CLOUD_BUSINESS_TYPE_DELETE_FILE:
				return image("deleteImage", 0, images(0));
			case BusinessProcess.CLOUD_BUSINESS_TYPE_GET_THUMB:
				// Thumbs and previews share getThumb and differ only in the UserInfo option and
				// the width; thumbs send width 0.
				return image("getThumb", GetThumb._GETTHUMB_IMGNAME, images(0));
			case BusinessProcess.CLOUD_BUSINESS_TYPE_GET_PREVIEW:
				// previews are scaled to the screen's width
				return image("getThumb", GetThumb._GETTHUMB_PREVIEW, images(CloudService.getScreenWidth()));
			case BusinessProcess.CLOUD_BUSINESS_TYPE_GET_LOCATION:
				return image("getLocation", 0, new LBS(mLongitude, mLatitude));
		}
		return null;
	}

	/**
	 * Each CameraImage call puts the vkey, the IMEI and the option in UserInfo; a null argument
	 * leaves req out.
	 */
	private UniPacket image(String func, int option, Object argument)
	{
		UniPacket packet = packet(IMAGE_SERVANT, func);
		packet.put("userinfo", new UserInfo(mVKey, CloudUtil.getImei(), option));
		if (argument != null)
		{
			packet.put("req", argument);
		}
		return packet;
	}

	//the files as ImageInfo: name, folder and md5, and the width asked for
	private ArrayList<ImageInfo> images(int width)
	{
		ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
		// An empty file list still yields an empty ArrayList, which is sent as req.
		for (CloudFileItem item : mFileList)
		{
			ImageInfo info = new ImageInfo();
			info.sImageName = item.mFileName;
			info.sFolderPath = item.mSrcFileFolder;
			info.sImgMd5 = item.mMd5;
			info.iWidth = width;
			images.add(info);
		}
		return images;
	}
}
