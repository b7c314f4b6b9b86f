/*
 * Holds three String values, last, chg and chg_pct, with plain getters and setters; nothing is
 * parsed or checked, and unset fields stay null.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 深证：大盘指数
 */
public class ShenZhengMarketModel {
	private String last;
	private String chg;
	private String chg_pct;

	public String getLast() {
		return last;
	}
	public void setLast(String last) {
		this.last = last;
	}
	public String getChg() {
		return chg;
	}
	public void setChg(String chg) {
		this.chg = chg;
	}
	public String getChg_pct() {
		return chg_pct;
	}
	public void setChg_pct(String chg_pct) {
		this.chg_pct = chg_pct;
	}

}
