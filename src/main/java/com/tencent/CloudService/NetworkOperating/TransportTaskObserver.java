/*
 * The stages a task reports: create first, then start and progress while posting, then complete or
 * fail unless cancelled.
 */
package com.tencent.CloudService.NetworkOperating;

//传输任务的观察者，回调在任务的线程上
public interface TransportTaskObserver
{
	void onTaskCreate(TransportTask task);

	void onTaskStart(TransportTask task);

	void onTaskProgress(TransportTask task);

	void onTaskComplete(TransportTask task);

	void onTaskFail(TransportTask task);
}
