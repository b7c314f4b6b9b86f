/*
 * Adds a five-minute change percent, as a string, to the fields inherited from RankStockModel.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 五分钟涨幅排行实体
 */
public class RankStock5MinModel extends RankStockModel {
	private String chg_pct_min5;

	public String getChg_pct_min5() {
		return chg_pct_min5;
	}
	public void setChg_pct_min5(String chg_pct_min5) {
		this.chg_pct_min5 = chg_pct_min5;
	}
}
