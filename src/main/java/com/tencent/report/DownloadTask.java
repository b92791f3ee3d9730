/*
 * Downloads one URL to a local file, making up to three attempts with a 30-second pause after each
 * failure. Each attempt probes the network, sends a plain GET for the status and content length,
 * and compares that length with the one cached in SharedPreferences to discard, resume or skip the
 * existing file. A second, ranged GET then appends to or overwrites the file, while inherited
 * status and progress fields are pushed to observers through notifyStatus.
 */
package com.tencent.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.camera.CameraConstants;
import com.tencent.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class DownloadTask extends ObservableTask{
	private String url;
	private String savePath;
	private Context context;
	private boolean running = true;
	private SharedPreferences prefs;
	private byte retryCount = 0;
	public DownloadTask(Context context,String url,String savePath){
		this.context = context;
		this.url = url;
		this.savePath = savePath;
		retryCount = 0;
		this.prefs = context.getSharedPreferences(CameraConstants.TAG,
				Context.MODE_PRIVATE);
	}
	@Override
	public void run() {	
		// Start time for the elapsed value stored in flags; it spans every attempt and every pause
		// between them.
		long t1 = System.currentTimeMillis();
		while(retryCount < 3 && !cancelled){
			try{
				int isNetworkAvailable = 0;
				int isWapNetwork = 0;
				if (context != null) {
					ConnectivityManager connectivity = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					if (connectivity != null) {
						NetworkInfo info = connectivity.getActiveNetworkInfo();
						if (info != null) {
							isNetworkAvailable = info.isConnected() ? 1 : 0;
							int type = info.getType();
							String apn = info.getExtraInfo();
							// Only a mobile network whose APN matches one of these two names,
							// ignoring case, sends the first request through the fixed proxy
							// below.
							isWapNetwork = (type == ConnectivityManager.TYPE_MOBILE)
									&& apn != null
									&& (apn.equalsIgnoreCase("cmwap") || apn
											.equalsIgnoreCase("uniwap")) ? 1 : 0;
						}
					}
				}
				HttpClient client = new DefaultHttpClient();
				if (isWapNetwork == 1) {
					HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
					client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
				
				HttpGet request = new HttpGet(url);
				// A connected network gets 10 s connect and 20 s read timeouts; otherwise the
				// shorter 3 s and 5 s apply.
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT,
						isNetworkAvailable == 1 ? 10000 : 3000);
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT,
						isNetworkAvailable == 1 ? 20000 : 5000);
				// This request only supplies the status code and content length; the body is
				// fetched again by the ranged request below.
				HttpResponse response = client.execute(request);
				client.getConnectionManager().shutdown();
				if(cancelled)break;
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
					long fileLength = response.getEntity().getContentLength();
					boolean needDown = true;
					long downloadedBytes = 0;
					File file = new File(savePath);
					// Example: cached and reported length both 5,000,000 with 2,000,000 bytes on
					// disk resumes at byte 2,000,000, and a full 5,000,000-byte file skips the
					// transfer; an unknown (-1) or changed length deletes the file and caches the
					// new length.
					if(prefs.contains("file_length")){

						long cachedLength = prefs.getLong("file_length", 0);
						if(fileLength < 0 || fileLength != cachedLength){
							if(file.exists())
								file.delete();
							prefs.edit().putLong("file_length", fileLength).commit();
						}else{
							// resume a partial download of the same file
							if(file.exists()){
								downloadedBytes = file.length();
								if(file.length() == fileLength){
									needDown = false;
								}
							}
						}
					}else{
						if(file.exists())
							file.delete();
						prefs.edit().putLong("file_length", fileLength).commit();
					}
					prefs.edit().putBoolean("downloading", true).commit();
					if(needDown){
						byte[] buffer = new byte[8192];
						status = 2;
						HttpClient client2 = new DefaultHttpClient();
						HttpGet request2 = new HttpGet(url);
						request2.addHeader("Range", "bytes=" + String.valueOf(downloadedBytes) + "-");
						client2.getParams().setParameter(
								CoreConnectionPNames.CONNECTION_TIMEOUT,
								isNetworkAvailable == 1 ? 10000 : 3000);
						client2.getParams().setParameter(
								CoreConnectionPNames.SO_TIMEOUT,
								isNetworkAvailable == 1 ? 20000 : 5000);
						HttpResponse response2 = client2.execute(request2);
						// A server that ignores Range answers 200 with the whole body, so the
						// offset resets and the file is overwritten instead of appended to.
						if(downloadedBytes > 0 && response2.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
							downloadedBytes = 0;
						}
						FileOutputStream fos = new FileOutputStream(file, downloadedBytes > 0);
						InputStream is = null;
						try{
							is = response2.getEntity().getContent();
							while(fileLength < 0 || downloadedBytes < fileLength){
								Thread.sleep(100);
								// Reads never pass the expected length: with 3,000 bytes left,
								// toRead is 3,000 rather than 8,192.
								int toRead = fileLength < 0 ? buffer.length : (int) Math.min((long) buffer.length, fileLength - downloadedBytes);
								int readSize = is.read(buffer, 0, toRead);
								if(readSize < 0){
									if(fileLength < 0)break;
									// The outer catch counts this as a failed attempt; the partial
									// file stays for the next attempt to resume because the cached
									// length still matches.
									throw new IOException("Unexpected end of stream");
								}
								downloadedBytes += readSize;
								fos.write(buffer, 0, readSize);
								// For example 2,500,000 of 5,000,000 bytes gives 0.5; an unknown
								// length keeps progress at 0.
								progress = fileLength < 0 ? 0 : (float)downloadedBytes/(float)fileLength;
								notifyStatus();
								Logger.logVerbose("DownloadFile", String.valueOf(progress));
							}
						}finally{
							fos.close();
							if(is != null){
								try{
									is.close();
								}catch(IOException ignored){
								}
							}
							client2.getConnectionManager().shutdown();
						}
					}else{
						progress = 1.0f;
						notifyStatus();
					}
					// flags holds total elapsed milliseconds, and status 3 marks success before
					// returning without further retries.
					flags = (int) (System.currentTimeMillis() - t1);
					status = 3;
					running = false;
					notifyStatus();
					return;
				}
			}catch(Exception e){
				// Network errors, I/O errors and interrupted sleeps in the copy loop are only
				// logged and count as one retry.
				e.printStackTrace();
			}
			retryCount += 1;
			try{
			Thread.sleep(30 * 1000);
			}catch (InterruptedException e) {
				
			}
		}
		// Reached after three failed attempts or a cancel.
		status = 5;
		running = false;
		notifyStatus();
		return;
	}
	
}
