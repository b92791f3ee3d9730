package com.tencent.report;

/**
 * Told of an ObservableTask's states: dispatchEvent calls one method per status (0 created,
 * 1 started, 2 progress, 3 completed, 4 to 6 failed).
 */
public interface TaskListener {

	void onTaskCreated(ObservableTask task);

	void onTaskStarted(ObservableTask task);

	void onTaskProgress(ObservableTask task);

	void onTaskCompleted(ObservableTask task);

	void onTaskFailed(ObservableTask task);
}
