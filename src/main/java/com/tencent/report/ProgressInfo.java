/*
 * Holds download statistics and formats them as one record joined by the config's separator, in
 * the order label, totalBytes, downloadSpeed, averageSpeed, elapsedTime, progress, which differs
 * from the field order.
 */
package com.tencent.report;

class ProgressInfo {
    public double downloadSpeed;
    public double totalBytes;
    public double elapsedTime;
    public double progress;
    public double averageSpeed;
    public String label;
	final StatisticsManager config;
	ProgressInfo(StatisticsManager config)
	{
		this.config = config;
	}
	@Override
	public String toString() {
		return label + config.separator + totalBytes + config.separator + downloadSpeed + config.separator +  averageSpeed + config.separator + elapsedTime + config.separator + progress;
	}
	

}
