/*
 * Formats a keyed entry as time, key and value joined by the shared separator, for example
 * "t,k,v".
 */
package com.tencent.report;

class TimedPairRecord {
	
	final StatisticsManager c;
	/**存放每一条统计上报信息
	 * 
	 */

	TimedPairRecord(StatisticsManager cc) {
		this.c = cc;
	}

	public String time;
	public String first;
	public String second;

	@Override
	public String toString() {
		String s = time + StatisticsManager.separator;
		s += first + StatisticsManager.separator;
		s += second;
		return s;
	}
}
