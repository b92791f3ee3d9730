/*
 * Simple one-shot timer. start creates a java.util.Timer and schedules a single CloudTimerTask
 * after mPerDuration milliseconds. stop cancels that Timer and clears the started flag, so start
 * can schedule again.
 */
package com.tencent.CloudService;

import java.util.Timer;

//简单的定时器
public class CloudTimer
{
	private static final String TAG = "CloudTimer";
	
	private long mPerDuration; //间隔时长，毫秒
	boolean mStarting = false; //是否已经开始，true：已经开始；false:未开始

	CloudTimerObserver mObserver; //定时器观察者
	private Timer mTimer; //定时器

	int mTimerId; //定时器id

	//定时器观察者，到时后收到定时器id
	public interface CloudTimerObserver
	{
		void timerCall(int timerId);
	}

	//构造函数.
	//timerId，定时器id
	//perDuration，间隔时长，毫秒
	public CloudTimer(int timerId, long perDuration)
	{
		mTimerId = timerId;
		mPerDuration = perDuration;
	}

	//设置观察者
	public void addObserver(CloudTimerObserver observer)
	{
		mObserver = observer;
	}

	//取现在的间隔时间
	//nowTime：现在的时间，毫秒
	//返回：间隔时长, 毫秒
	public long getPerDuration(long nowTime)
	{
		// nowTime is ignored; the stored interval is returned unchanged.
		return mPerDuration;
	}

	//是否已经开启
	public boolean isStart()
	{
		return mStarting;
	}

	//设置间隔时长,毫秒
	public void setPerDuration(long perDuration)
	{
		mPerDuration = perDuration;
	}

	//开启定时器
	public void start()
	{
		// A second start while started does nothing, so an interval set with setPerDuration
		// applies only after stop and start.
		if (!mStarting)
		{
			mStarting = true;
			mTimer = new Timer();
			mTimer.schedule(new CloudTimerTask(this), mPerDuration);			
		}
	}

	//停止定时器
	public void stop()
	{
		if (mStarting)
		{
			// Cancelling discards the scheduled task if it has not run yet.
			mTimer.cancel();
			mTimer = null;
		}
		mStarting = false;
	}
}
