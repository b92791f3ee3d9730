/*
 * Builds one encoded request, posts it over HTTP with retries, and reports the outcome to
 * listeners. The mode chosen at construction selects the builder in run: 1 for daily statistics
 * read from StatisticsManager's saved files, 2 for an update check, 3 for a device-information
 * report. run then loops over attempts, reading network state to pick timeouts and an optional
 * proxy. It ends by setting status 3 (completed) or 5 (failed) and calling notifyStatus; on
 * success getResponse holds the reply body.
 */
package com.tencent.report;

import MTT.ActionReq;
import MTT.AppAction;
import MTT.DailyAction;
import MTT.UpdateReq;
import MTT.UserAction;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.CloudUtil;

import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class ReportTask extends ObservableTask {

	/**
	 * Stays true until run ends in success or failure; StatisticsTaskListener checks it so that it
	 * does not start a second task.
	 */
	private boolean pending = true;	
	private byte retryCount = 0;
	private int mode;

	private byte[] requestBytes;	
	private byte[] responseBytes;	

	private Context context; 
	
	public Date reportDate = null;

	private int retryLimit;

	/**
	 * The limit is kept within 1..30, and a non-positive value becomes 3: limit 0 gives 3
	 * attempts, limit 50 gives 30.
	 */
	public ReportTask(Context c, int limit, int mode) {
		this.context = c;
		this.retryCount = 0;
		if (limit <= 0)
		{
			limit = 3;
		}
		else if (limit > 30)
		{
			limit = 30;
		}
		this.retryLimit = limit;
		this.mode = mode;		
	}
	
	//每日数据上报		
	private byte[] buildDailyRequest() {
		// Any exception while building is caught and null is returned, which run turns into failed
		// status 5.
		byte[] retval = null;
		try {
			ActionReq ar = new ActionReq();
			ar.dAction = new ArrayList();
			ar.imei = CloudUtil.getImei();
			ar.type = android.os.Build.MODEL;
			ar.ver = android.os.Build.VERSION.RELEASE;
			ar.sManufactory = android.os.Build.MANUFACTURER;

			ar.sBasicInfo = android.os.Build.MANUFACTURER + "|"
					+ android.os.Build.MODEL + "|1.3.4|"
					+ android.os.Build.VERSION.RELEASE + "|1";


			// reportDate keeps the current time, while the dated entry carries yesterday's date
			// formatted in the default locale style.
			Calendar cal = Calendar.getInstance();
			this.reportDate = cal.getTime();
			cal.add(Calendar.DATE, -1);
			Date reportDate = cal.getTime();

			DateFormat sdf = DateFormat.getDateInstance();
			String reportDateString = sdf.format(reportDate);

			DailyAction daily = new DailyAction();
			daily.date = reportDateString;
			daily.aAction = new ArrayList();

			AppAction app = new AppAction();
			app.appname = 101;
			app.ver = 1;
			app.uAction = new ArrayList();

			ArrayList actionList = new ArrayList();			
			
			// Every saved record, including the start and end marker entries that loadRecords
			// adds, becomes one UserAction carrying its type and description.
			StatisticsManager.getInstance().loadRecords(context, actionList);

			for (int i = 0; i < actionList.size(); ++i) {
				UserAction ua = new UserAction();
				ua.action = ((ActionEntry) actionList.get(i)).type;
				ua.description = ((ActionEntry) actionList.get(i)).description;
				app.uAction.add(ua);
			}

			daily.aAction.add(app);

			ar.dAction.add(daily);

			UniPacket uni = new UniPacket();
			uni.setServantName("qpublic");
			uni.setFuncName("reportAct");
			uni.put("req", ar);
			retval = uni.encode();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return retval;
	}

	private byte[] buildUpdateRequest() {
		byte[] retval = null;
		UpdateReq ur = new UpdateReq();
		ur.strApplication = "camera";
		ur.strVersion = "1.3.4";
		ur.strImei = CloudUtil.getImei();
		ur.strChannel = "1";
		UniPacket uni = new UniPacket();
		uni.setServantName("qpublic");
		uni.setFuncName("checkUpdate");
		uni.put("req", ur);
		retval = uni.encode();
		return retval;
	}

	//上报设备硬件等信息
	private byte[] buildActionRequest() {
		byte[] retval = null;
		ActionReq ar = new ActionReq();
		ar.dAction = new ArrayList();
		ar.imei = CloudUtil.getImei();
		ar.type = android.os.Build.MODEL;
		ar.ver = android.os.Build.VERSION.RELEASE;

		Calendar cal = Calendar.getInstance();
		this.reportDate = cal.getTime();
		cal.add(Calendar.DATE, -1);
		Date reportDate = cal.getTime();

		DateFormat sdf = DateFormat.getDateInstance();
		String reportDateString = sdf.format(reportDate);

		DailyAction daily = new DailyAction();
		daily.date = reportDateString;
		daily.aAction = new ArrayList();

		AppAction app = new AppAction();
		app.appname = 101;
		app.ver = 1;
		app.uAction = new ArrayList();

		ArrayList actionList = new ArrayList();		
		
		StatisticsManager.getInstance().loadRecords(context, actionList);

		// Unlike the daily request, only one action is sent, and its description is the
		// comma-joined device header.
		UserAction ua = new UserAction();
		ua.action = 100;		

		// buildHeader appends and clears the pending flags, so it must run before the flags are
		// reset below.
		ua.description = StatisticsManager.getInstance().buildHeader(this.context);

		app.uAction.add(ua);

		daily.aAction.add(app);

		ar.dAction.add(daily);

		UniPacket uni = new UniPacket();
		uni.setServantName("qpublic");
		uni.setFuncName("reportAct");
		uni.put("req", ar);
		retval = uni.encode();

		StatisticsManager.pendingFlagOne = false;
		StatisticsManager.pendingFlagTwo = false;
	

		return retval;
	}

	public boolean isPending() {
		return this.pending;
	}

	public byte[] getResponse() {
		return this.responseBytes;
	}
	
	@Override
	public void run() {		

		long startTime = System.currentTimeMillis();

		if (this.mode == 1) {
			requestBytes = this.buildDailyRequest();
		}else if (this.mode == 2) {
			requestBytes = this.buildUpdateRequest();
		}else if (this.mode == 3) {
			requestBytes = this.buildActionRequest();
		}else {
			return;
		}

		// A failed build still notifies listeners of failure, whereas an unknown mode above
		// returns without any event.
		if (requestBytes == null) {
			this.status = 5;
			this.pending = false;
			this.notifyStatus();
			return;
		}

		String serverUrl = null;		


		// Each pass is one attempt, and every path that does not succeed increments retryCount and
		// sleeps two seconds before the next.
		while (retryCount < this.retryLimit && !this.cancelled) {
			HttpClient client = null;
			try {
				boolean online = false;
				boolean cmwap = false;
				boolean networkError = false;


				// A network error is flagged only when a context exists but the connectivity
				// service or the active network is missing; such attempts skip the request
				// entirely.
				if (context != null) {
					ConnectivityManager manager = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					if (manager != null) {
						NetworkInfo info = manager.getActiveNetworkInfo();
						if (info != null) {

							online = info.isConnected();
							int type = info.getType();							
							String extra = info.getExtraInfo();
							// Type 0 is ConnectivityManager.TYPE_MOBILE; on these WAP access point
							// names the traffic goes through the fixed proxy set below.
							cmwap = type == 0
									&& ("cmwap".equalsIgnoreCase(extra) || "uniwap"
											.equalsIgnoreCase(extra));
						} else {

							networkError = true;
						}
					} else {

						networkError = true;

					}
				} else {					
					networkError = false;
				}

				if (networkError) {					
					retryCount++;
					try {

						//retry thread sleep 2s
						Thread.sleep(2000L);
					} catch (InterruptedException e) {
					}
					continue;
				}

				client = new DefaultHttpClient();

				// Attempt 0 uses the first server, attempt 1 the second, and later attempts the
				// first again: with limit 3 the order is first, second, first.
				if (this.retryCount == 0) {
					serverUrl = "http://203.0.113.1:28001";
				} else if (this.retryCount == 1) {
					serverUrl = "http://203.0.113.2:28001";
				} else {
					serverUrl = "http://203.0.113.1:28001";		
				}
				// the setting qqgallery.server (host:port) points the reports at another server
				if (System.getProperty("qqgallery.server") != null) {
					serverUrl = "http://" + System.getProperty("qqgallery.server");
				}

				if (cmwap) {
					HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
					client.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				}

				HttpPost post = new HttpPost(serverUrl);
				post.addHeader("Content-Type", "application/multipart-formdata");
				ByteArrayEntity entity = new ByteArrayEntity(requestBytes);				
				post.setEntity(entity);

				// With a connected network the connect and read timeouts are 10 s and 20 s;
				// otherwise they are 3 s and 5 s.
				client.getParams().setParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT,
						online ? 10000 : 3000);
				client.getParams().setParameter(
						HttpConnectionParams.SO_TIMEOUT,
						online ? 20000 : 5000);


				HttpResponse response = client.execute(post);

				// A cancel noticed after the request breaks out of the loop and ends as failed; a
				// non-200 status falls through to the retry step.
				if (this.cancelled) {
					break;
				} else if (response.getStatusLine().getStatusCode() == 200) {					
					InputStream input = response.getEntity().getContent();					
					if (input != null) {						
						this.responseBytes = StreamUtils
								.readStreamBytes(input);							
					}				
					
					// flags records the milliseconds elapsed from the start of run to success.
					this.flags = (int) (System.currentTimeMillis() - startTime);
					status = 3;					
					pending = false;
					
					notifyStatus();
					requestBytes = null;
					return;
				}				
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs after every attempt, including the successful return, so each client's
				// connections are released.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}

			retryCount++;

			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {

			}
		}

		// Reached when the attempts run out or on cancel.
		this.status = 5;
		this.pending = false;
		this.notifyStatus();
		requestBytes = null;
	}
}
