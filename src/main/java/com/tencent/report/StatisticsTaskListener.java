/*
 * Runs the daily statistics upload and reacts to its result. startReport starts a ReportTask in
 * mode 1 on a new thread only when no earlier task is still pending, and the callbacks arrive on
 * that worker thread. After a reply that decodes to an ActionRsp, the saved statistics files are
 * deleted and the handler receives an empty message 0. On failure the handler gets the same
 * message and nothing is deleted.
 */
package com.tencent.report;

import MTT.ActionRsp;

import android.content.Context;
import android.os.Handler;

import com.qq.jce.wup.UniPacket;
import com.tencent.util.Logger;

public class StatisticsTaskListener implements TaskListener {

	private ReportTask task;	
	private Context context;
	private Handler handler;

	public StatisticsTaskListener(Context cxt, Handler handler) {
		this.context = cxt;
		this.handler = handler;
	}

	@Override
	public void onTaskCreated(ObservableTask task) {		
		Logger.logVerbose("ExecuteStatisticsTask", "onTaskCreated");
	}

	/* upload daily statistics */
	public boolean startReport() {
		
		// Returns false while a previous task is pending, so this listener never runs two uploads
		// at once.
		if (this.task == null || !this.task.isPending()) {
			this.task = new ReportTask(context, 3, 1);
			this.task.addListener(this);
			
			Thread t = new Thread(this.task);
			t.start();
			
			return true;
		}
		return false;
	}

	@Override
	public void onTaskStarted(ObservableTask task) {
		Logger.logVerbose("ExecuteStatisticsTask", "onTaskStarted");
	}

	@Override
	public void onTaskProgress(ObservableTask task) {
		Logger.logVerbose("ExecuteStatisticsTask", "onTaskProgress");
	}

	@Override
	public void onTaskCompleted(ObservableTask task) {
		Logger.logVerbose("ExecuteStatisticsTask", "onTaskCompleted");
		// A success with no body sends nothing to the handler, unlike the failure path.
		byte[] response = this.task.getResponse();
		if (response != null) {			
			UniPacket packet = new UniPacket();
			Logger.logInfo("ExecuteStatisticsTask", packet.getEncodeName());
			packet.decode(response);
			ActionRsp rsp = packet.get("rsp", new ActionRsp());

			if (rsp != null) {
				Logger.logInfo("ExecuteStatisticsTask", "ActionRsp========");
				Logger.logInfo("ExecuteStatisticsTask", "interval:" + String.valueOf(rsp.interval));
				Logger.logInfo("ExecuteStatisticsTask", "ota:" + String.valueOf(rsp.ota));
				Logger.logInfo("ExecuteStatisticsTask", "ver:" + rsp.ver);
				Logger.logInfo("ExecuteStatisticsTask", "desc:" + rsp.desc);
				// the server has the saved records: they are not sent again
				StatisticsManager.getInstance().deleteRecords(context);
				
				
				// Message 0 is sent for both outcomes, so the receiver cannot tell success from
				// failure by its code.
				if (this.handler != null) {
					this.handler.sendEmptyMessage(0);
				}
			}
		}
	}

	@Override
	public void onTaskFailed(ObservableTask task) {
		Logger.logVerbose("ExecuteStatisticsTask", "onTaskFailed");
		
		if (this.handler != null) {
			this.handler.sendEmptyMessage(0);
		}
	}
}
