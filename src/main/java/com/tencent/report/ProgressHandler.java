/*
 * Turns each message's Integer percentage in msg.obj into the text "appName N%" and a 0–100 bar on
 * the service's notification, reposted under one fixed id so it replaces the earlier one.
 */
package com.tencent.report;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqgallery.R;

class ProgressHandler extends Handler{

	final UpdateService service;
	ProgressHandler(UpdateService service){
		this.service = service;
	}
	@Override
	public void handleMessage(Message msg) {
		int progress = (Integer)msg.obj;
		service.notification.contentView.setTextViewText(R.id.update_text, service.appName + " " + String.valueOf(progress) + "%");
		service.notification.contentView.setProgressBar(R.id.update_progressbar, 100, progress,false);
		service.notificationManager.notify(19172439, service.notification);	
	}

}
