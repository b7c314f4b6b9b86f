/*
 * Holds one index row's name, last value, change and change percent, all as strings.
 * GlobalIndexCoModel, GlobalIndexEaModel and GlobalIndexFxModel extend this class and add no
 * fields, so any change here reaches all four.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 全球指数（亚太）
 */
public class GlobalIndexApModel {
	private String name;
	private String last;
	private String chg;
	private String chg_pct;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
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
