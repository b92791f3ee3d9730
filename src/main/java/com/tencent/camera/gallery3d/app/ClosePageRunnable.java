/*
 * When run, finishes the host callback's photo page state through the page activity's state
 * manager.
 */
package com.tencent.camera.gallery3d.app;

class ClosePageRunnable implements Runnable {
	final PhotoPageCallback host;

	ClosePageRunnable(final PhotoPageCallback host) {
		this.host = host;
	}

	@Override
	public void run() {
		this.host.page.activity.getStateManager().finishState(this.host.page);
	}
}
