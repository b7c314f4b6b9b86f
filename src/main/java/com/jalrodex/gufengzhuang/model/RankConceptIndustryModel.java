/*
 * Holds one concept or industry board row: its name, change percent and the name and code of a
 * stock, all as strings.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 概念/行业板块排行实体
 */
public class RankConceptIndustryModel {
	private String name;
	private String chg_pct;
	private String stock_name;
	private String stock_code;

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
	public String getStock_code() {
		return stock_code;
	}
	public void setStock_code(String stock_code) {
		this.stock_code = stock_code;
	}

}
