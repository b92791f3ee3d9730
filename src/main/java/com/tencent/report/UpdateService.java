/*
 * Android service that either downloads an update package with a progress notification or, when a
 * pending statistics flag is set, sends a device report and stops. Android calls onCreate before
 * onStart, and onCreate skips all download setup while either flag is set. Otherwise it shows a
 * notification, starts a one-second Timer task and runs a DownloadTask on its own thread with this
 * service as listener. The task callbacks then relay progress; on completion they clear the
 * downloading state and open the installer for the file at apkPath.
 */
package com.tencent.report;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.tencent.camera.CameraConstants;
import com.tencent.qqgallery.R;

import java.io.File;
import java.util.Timer;

public class UpdateService extends Service implements TaskListener {
	

	public static boolean isDownloading = false;
	public static String apkPath;
	public static String appName;
	public static String downloadUrl;
	
	private CameraFailReportListener cameraFailReporter;	

	private DownloadTask downloader;

	/**
	 * Checked and cleared in onTaskProgress, so each time it is set, at most one progress message
	 * is sent.
	 */
	boolean notifyProgress;

	NotificationManager notificationManager;
	Notification notification;

	private static final int notificationId = 19172439;

	private Handler progressHandler = new ProgressHandler(this);

	@Override
	public void onTaskCreated(ObservableTask task) {

	}

	@Override
	public void onTaskStarted(ObservableTask task) {

	}

	@Override
	public void onTaskProgress(ObservableTask task) {

		Message msg = new Message();
		// Converts the fraction to a percent by truncation: progress 0.427 becomes 42.
		msg.obj = Integer.valueOf((int) (task.progress * 100));

		if (notifyProgress) {
			progressHandler.sendMessage(msg);
			notifyProgress = false;
		}
	}

	@Override
	public void onTaskCompleted(ObservableTask task) {

		notificationManager.cancel(notificationId);
		timer.cancel();

		
		isDownloading = false;
		SharedPreferences prefs = getSharedPreferences(
				CameraConstants.TAG, 0);
		// Persists the cleared downloading state as well as the static flag, because a static
		// value does not outlive the process.
		prefs.edit().putBoolean("downloading", false).commit();
		
		
		File file = new File(apkPath);
		
       
		// The installer is opened only if the downloaded file exists; the service stops either
		// way.
		if (file.exists() ) {
			Uri path = Uri.fromFile(file);
			if (path != null) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// 指出是一个动作
				intent.setAction(android.content.Intent.ACTION_VIEW);
				// 这里默认是个具体数据对象 数据类型 的文件
				intent.setDataAndType(path,
						"application/vnd.android.package-archive");
				startActivity(intent);
			}
		}

		stopSelf();
	}

	@Override
	public void onTaskFailed(ObservableTask task) {
		
		timer.cancel();
		
		isDownloading = false;
		
		if(notificationManager != null)
		{
			notificationManager.cancel(notificationId);
		}
		
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent arg0) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		
		// onStart handles this case by sending the report, so no notification, timer or download
		// is created.
		if(StatisticsManager.pendingFlagOne || StatisticsManager.pendingFlagTwo)
		{
			return;
		}
		
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		notification = new Notification(R.drawable.gallery_icon, appName,
				System.currentTimeMillis());
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.update_notification);
		notification.contentView.setTextViewText(R.id.update_text, appName
				+ " 0%");
		notification.contentView.setProgressBar(R.id.update_progressbar, 100,
				0, false);

		Intent intent = new Intent(this, UpdateService.class);
		PendingIntent contentIntent = PendingIntent.getService(this, 0,
				intent, 0);
		notification.contentIntent = contentIntent;
		notificationManager.notify(notificationId, notification);

		// start progress update timer
		timer = new Timer();
		timer.schedule(new UpdateTimerTask(this), 0, 1000);	

		// the download starts last: its end cancels the timer and the notification made above
		downloader = new DownloadTask(this, downloadUrl, apkPath);
		downloader.addListener(this);
		Thread dt = new Thread(downloader);
		dt.start();
		

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private Timer timer;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		
		// The reporter is created once per service instance and reused on later starts.
		if (cameraFailReporter == null)
		{			
			cameraFailReporter = new CameraFailReportListener(this);	
		}

		if(StatisticsManager.pendingFlagOne || StatisticsManager.pendingFlagTwo)
		{
			cameraFailReporter.startReport();
			// The service stops as soon as the report is started; the report thread keeps running
			// on its own.
			stopSelf();
			return;
		}
		

	}
}
