/*
 * Each timer tick only sets the service's notifyProgress flag to true.
 */
package com.tencent.report;

import java.util.TimerTask;

class UpdateTimerTask extends TimerTask{

	final UpdateService service;
	UpdateTimerTask(UpdateService service){
		this.service = service;
	}
	@Override
	public void run() {
		service.notifyProgress = true;
	}

}
