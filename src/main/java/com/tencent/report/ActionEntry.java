package com.tencent.report;

public class ActionEntry {

	final StatisticsManager r;	
	public int type;
	public String description;

	/**其他统计信息,包含请求的类型和内容
	 * @param rr
	 * @param type
	 * @param description
	 */
	public ActionEntry(StatisticsManager rr, int type, String description) {
		this.r = rr;
		this.type = type;
		this.description = description;
	}
}
