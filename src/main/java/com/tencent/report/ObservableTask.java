/*
 * Base for background tasks that report their lifecycle to registered TaskListener objects.
 * Subclasses set status and call notifyStatus, which dispatches by code: 0 created, 1 started, 2
 * progress, 3 completed, and 4, 5 or 6 all as failed; any other code notifies nobody.
 */
package com.tencent.report;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ObservableTask implements Runnable {

	public byte status = 0;

	public float progress;	

	protected boolean cancelled = false;
	
	protected int flags;

	protected List listeners;

	/**
	 * If no listener was ever added the list is still null and every event is dropped.
	 */
	protected void dispatchEvent(int type) {

		if (this.listeners != null) {
			switch (type) {
			case 0:
				for (Iterator it = this.listeners.iterator(); it.hasNext();) {

					((TaskListener) it.next()).onTaskCreated(this);
				}

				break;
			case 1:
				for (Iterator it = this.listeners.iterator(); it.hasNext();) {

					((TaskListener) it.next()).onTaskStarted(this);
				}

				break;
			case 2:
				for (Iterator it = this.listeners.iterator(); it.hasNext();) {

					((TaskListener) it.next()).onTaskProgress(this);
				}

				break;
			case 3:
				for (Iterator it = this.listeners.iterator(); it.hasNext();) {

					((TaskListener) it.next()).onTaskCompleted(this);
				}

				break;
			case 4:
			case 5:
			case 6:
				for (Iterator it = this.listeners.iterator(); it.hasNext();) {
					((TaskListener) it.next()).onTaskFailed(this);
				}
				break;
			default:
				break;
			}
		}
	}

	public void addListener(TaskListener listener) {
		if (this.listeners == null) {
			this.listeners = new ArrayList(3);
		}

		// Duplicates are found by identity, so adding the same listener twice registers it once.
		for (Iterator it = this.listeners.iterator(); it.hasNext();) {
			if ((TaskListener) it.next() == listener) {
				return;
			}
		}
		this.listeners.add(listener);
	}

	protected void notifyStatus() {
		dispatchEvent(this.status);
	}
}
