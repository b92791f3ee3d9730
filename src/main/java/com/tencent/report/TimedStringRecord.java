/*
 * Formats a text entry as its time, the shared separator, then the text.
 */
package com.tencent.report;

class TimedStringRecord {
	
	final StatisticsManager r;	

	/**存放每一条统计上报信息
	 * 
	 */
	TimedStringRecord(StatisticsManager rr) {
		this.r = rr;
	}

	public String time;
	public String text;

	@Override
	public String toString() {
		String s = time + StatisticsManager.separator;
		s += this.text;
		return s;
	}
}
