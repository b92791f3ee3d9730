/*
 * Formats a text entry as its timestamp, the shared separator, then the text; a null text prints
 * as "null".
 */
package com.tencent.report;

class TimedTextRecord {
	
	final StatisticsManager r;
	
	/**存放每一条统计上报信息
	 * 
	 */
	TimedTextRecord(StatisticsManager rr) {
		this.r = rr;
	}

	public String timestamp;
	public String text;

	@Override
	public String toString() {
		String s = timestamp + StatisticsManager.separator;
		s += this.text;
		return s;
	}
}
