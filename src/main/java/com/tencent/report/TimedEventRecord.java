/*
 * Formats one event entry as its time, followed by the separator and the text only when text is
 * set, so a null text adds nothing.
 */
package com.tencent.report;

class TimedEventRecord {
	
	final StatisticsManager r;

	/**存放每一条统计上报信息
	 * 
	 */
	TimedEventRecord(StatisticsManager rr) {
		this.r = rr;
	}

	public String time;
	public String text;

	@Override
	public String toString() {

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder = stringBuilder.append(time);

		if (this.text != null) {
			
			stringBuilder.append(StatisticsManager.separator + this.text);
		}		
		
		return stringBuilder.toString();
	}

}
