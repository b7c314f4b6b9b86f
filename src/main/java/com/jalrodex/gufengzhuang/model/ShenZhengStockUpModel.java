/*
 * Holds one stock row as four Strings with plain accessors. ShenZhengStockDownModel extends it
 * unchanged, so both types share exactly these fields.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 深证：个股涨幅
 */
public class ShenZhengStockUpModel {
	private String code;
	private String name;
	private String chg;
	private String chg_pct;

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
