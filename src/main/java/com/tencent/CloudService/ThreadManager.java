package com.tencent.CloudService;

import com.tencent.CloudService.NetworkOperating.TransportTask;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs each transport task on its own thread and counts it as active from add until stop(id):
 * the owners stop a task when its completion or failure reaches them. A stopped task that is still
 * running reports nothing more.
 */
public class ThreadManager
{
	private final Map<Long, TransportTask> mTasks = new LinkedHashMap<Long, TransportTask>();

	public synchronized int activeCount()
	{
		return mTasks.size();
	}

	//启动任务；同一个id的任务已在运行时返回false
	public synchronized boolean add(TransportTask task)
	{
		if (mTasks.containsKey(task.mTaskId))
		{
			return false;
		}
		mTasks.put(task.mTaskId, task);
		new Thread(task, "CloudTask-" + task.mTaskId).start();
		return true;
	}

	public synchronized void stop(long taskId)
	{
		TransportTask task = mTasks.remove(taskId);
		if (task != null)
		{
			task.cancel();
		}
	}

	public synchronized void stop()
	{
		for (TransportTask task : mTasks.values())
		{
			task.cancel();
		}
		mTasks.clear();
	}
}
