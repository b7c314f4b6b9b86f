package com.jalrodex.gufengzhuang.model;

/**
 * 深证：五分钟涨幅
 */
public class ShenZhengStockMin5UpModel {
	private String code;
	private String name;
	private String last;
	private String chg_pct;
	private String chg_pct_min5;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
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
	public String getChg_pct() {
		return chg_pct;
	}
	public void setChg_pct(String chg_pct) {
		this.chg_pct = chg_pct;
	}
	public String getChg_pct_min5() {
		return chg_pct_min5;
	}
	public void setChg_pct_min5(String chg_pct_min5) {
		this.chg_pct_min5 = chg_pct_min5;
	}

}
