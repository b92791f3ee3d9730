package com.tencent.CloudService;

import java.util.TimerTask;

//定时器到时：计时器停下（可以再次开启），然后通知观察者
class CloudTimerTask extends TimerTask
{
	private final CloudTimer mCloudTimer;

	CloudTimerTask(CloudTimer cloudTimer)
	{
		mCloudTimer = cloudTimer;
	}

	@Override
	public void run()
	{
		// stop() ends the Timer's thread and resets mStarting before the observer may start it again
		mCloudTimer.stop();
		if (mCloudTimer.mObserver != null)
		{
			mCloudTimer.mObserver.timerCall(mCloudTimer.mTimerId);
		}
	}
}
