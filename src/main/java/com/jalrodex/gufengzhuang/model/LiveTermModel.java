/*
 * Holds a term's end_time as a plain string.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 课程条款实体
 */
public class LiveTermModel {
	private String end_time;

	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

}
