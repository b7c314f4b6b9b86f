/*
 * Holds one fee option: its period, its description and its coin amount. The coin is a double,
 * unlike the text amounts elsewhere.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 课程费用实体
 */
public class LiveFeeModel {
	private String period;
	private String desc;
	/**
	 * This is 0.0 when never set. As a double, sums of it can pick up rounding error.
	 */
	private double coin;

	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public double getCoin() {
		return coin;
	}
	public void setCoin(double coin) {
		this.coin = coin;
	}

}
