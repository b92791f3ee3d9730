/*
 * Decides whether auto upload may run, from the active network and the battery state the caller
 * passes in.
 */
package com.tencent.CloudService.NetworkBase;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

//检查自动上传的条件
public class CheckNetwork
{
	//电量低于这个百分比且不在充电时不上传
	public static final int LOW_BATTERY_LEVEL = 15;

	//Wi-Fi已连接，并且在充电、已充满或电量不低时返回true
	public static boolean isNetworkReady(Context context, int batteryStatus, int level)
	{
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or no active network counts as no Wi-Fi.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		boolean wifi = info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
		// Level is a percentage. 15 or below blocks unless charging or full, so 16 while
		// discharging passes and 15 does not.
		boolean power = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
				|| batteryStatus == BatteryManager.BATTERY_STATUS_FULL || level > LOW_BATTERY_LEVEL;
		return wifi && power;
	}
}
