/*
 * Sends a one-off device-information report and logs the server's reply. startReport builds a
 * ReportTask in mode 3 with three attempts, registers itself as listener and runs the task on a
 * new thread, so every callback below runs on that worker thread. On completion the response bytes
 * are decoded as a UniPacket and the fields of its "rsp" ActionRsp are logged; the other callbacks
 * only log.
 */
package com.tencent.report;

import MTT.ActionRsp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.util.Logger;

public class CameraFailReportListener implements TaskListener {

	private ReportTask task;	
	private Context context;

	public CameraFailReportListener(Context cxt) {
		this.context = cxt;
	}

	@Override
	public void onTaskCreated(ObservableTask task) {		
		Logger.logVerbose("ExecuteCameraFaileReportTask", "onTaskCreated");
	}

	/* upload device info */
	public boolean startReport() {
		
		// Each call replaces the previous task reference and returns true without checking whether
		// an earlier report is still running.
		this.task = new ReportTask(context, 3, 3);
		this.task.addListener(this);
			
		//发上报消息
		Thread t = new Thread(this.task);
		t.start();
		
		return true;
	}

	@Override
	public void onTaskStarted(ObservableTask task) {
		Logger.logVerbose("ExecuteCameraFaileReportTask", "onTaskStarted");
	}

	@Override
	public void onTaskProgress(ObservableTask task) {
		Logger.logVerbose("ExecuteCameraFaileReportTask", "onTaskProgress");
	}

	@Override
	public void onTaskCompleted(ObservableTask task) {
		Logger.logVerbose("ExecuteCameraFaileReportTask", "onTaskCompleted");
		// Reads the stored task rather than the argument; a null response, left when the reply had
		// no body, skips decoding.
		byte[] response = this.task.getResponse();
		if (response != null) {			
			UniPacket packet = new UniPacket();
			Logger.logInfo("ExecuteCameraFaileReportTask", packet.getEncodeName());
			packet.decode(response);
			ActionRsp rsp = packet.get("rsp", new ActionRsp());

			if (rsp != null) {
				Logger.logInfo("ExecuteCameraFaileReportTask", "ActionRsp========");
				Logger.logInfo("ExecuteCameraFaileReportTask", "interval:" + String.valueOf(rsp.interval));
				Logger.logInfo("ExecuteCameraFaileReportTask", "ota:" + String.valueOf(rsp.ota));
				Logger.logInfo("ExecuteCameraFaileReportTask", "ver:" + rsp.ver);
				Logger.logInfo("ExecuteCameraFaileReportTask", "desc:" + rsp.desc);
			}
		}
	}

	@Override
	public void onTaskFailed(ObservableTask task) {
		Logger.logVerbose("ExecuteCameraFaileReportTask", "onTaskFailed");
	}
}
