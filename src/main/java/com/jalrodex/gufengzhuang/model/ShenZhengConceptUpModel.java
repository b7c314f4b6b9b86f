/*
 * Holds one board row: the board's own name and chg_pct, plus three stock_ fields for a single
 * stock, all as plain String accessors. ShenZhengConceptDownModel, ShenZhengIndustryUpModel and
 * ShenZhengIndustryDownModel extend it without adding members, so changing a field here changes
 * all four.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 深证：概念板块涨幅
 */
public class ShenZhengConceptUpModel {
	private String name;
	private String chg_pct;
	/**
	 * The stock_ prefix keeps these apart from name and chg_pct above.
	 */
	private String stock_name;
	private String stock_last;
	private String stock_chg_pct;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getChg_pct() {
		return chg_pct;
	}
	public void setChg_pct(String chg_pct) {
		this.chg_pct = chg_pct;
	}
	public String getStock_name() {
		return stock_name;
	}
	public void setStock_name(String stock_name) {
		this.stock_name = stock_name;
	}
	public String getStock_last() {
		return stock_last;
	}
	public void setStock_last(String stock_last) {
		this.stock_last = stock_last;
	}
	public String getStock_chg_pct() {
		return stock_chg_pct;
	}
	public void setStock_chg_pct(String stock_chg_pct) {
		this.stock_chg_pct = stock_chg_pct;
	}

}
