package com.tencent.report;

import MTT.UpdateRsp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqgallery.R;
import com.tencent.util.Logger;

import java.io.File;

/**
 * Asks the server for a new version (ReportTask mode 2, "checkUpdate"). A reply whose UpdateRsp
 * has a non-zero iAction hands its download URL to UpdateService, which downloads the apk to
 * external storage under the URL's file name and offers it.
 */
public class UpdateCheckListener implements TaskListener {

	private ReportTask task;
	private Context context;

	public UpdateCheckListener(Context cxt) {
		this.context = cxt;
	}

	/* check for a new version */
	public boolean startCheck() {

		this.task = new ReportTask(context, 3, 2);
		this.task.addListener(this);

		Thread t = new Thread(this.task);
		t.start();

		return true;
	}

	@Override
	public void onTaskCreated(ObservableTask task) {
		Logger.logVerbose("ExecuteUpdateCheckTask", "onTaskCreated");
	}

	@Override
	public void onTaskStarted(ObservableTask task) {
		Logger.logVerbose("ExecuteUpdateCheckTask", "onTaskStarted");
	}

	@Override
	public void onTaskProgress(ObservableTask task) {
		Logger.logVerbose("ExecuteUpdateCheckTask", "onTaskProgress");
	}

	@Override
	public void onTaskCompleted(ObservableTask task) {
		byte[] response = this.task.getResponse();
		if (response != null) {
			UniPacket packet = new UniPacket();
			packet.decode(response);
			UpdateRsp rsp = packet.get("rsp", new UpdateRsp());
			Logger.logInfo("ExecuteUpdateCheckTask", rsp == null ? "no reply" : rsp.strUpdateInfo);

			if (rsp != null && rsp.iAction != 0) {
				String name = Uri.parse(rsp.strDownloadUrl).getLastPathSegment();
				if (name != null) name = new File(name).getName();
				if (name == null || name.length() == 0 || name.equals(".") || name.equals("..")) return;
				UpdateService.downloadUrl = rsp.strDownloadUrl;
				UpdateService.apkPath = new File(Environment.getExternalStorageDirectory(),
						name).getPath();
				UpdateService.appName = context.getString(R.string.app_name);
				context.startService(new Intent(context, UpdateService.class));
			}
		}
	}

	@Override
	public void onTaskFailed(ObservableTask task) {
		Logger.logVerbose("ExecuteUpdateCheckTask", "onTaskFailed");
	}
}
