package com.tencent.CloudService;

import java.util.TimerTask;

//定时器到时：计时器可以再次开启，然后通知观察者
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
		// the timer fires once; the observer may start it again
		mCloudTimer.mStarting = false;
		if (mCloudTimer.mObserver != null)
		{
			mCloudTimer.mObserver.timerCall(mCloudTimer.mTimerId);
		}
	}
}
