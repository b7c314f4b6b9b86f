/*
 * Bundles a list of CoinRewardListModel entries with one CoinRewardStatModel summary; both start
 * null, and the accessors store and return the same references.
 */
package com.jalrodex.gufengzhuang.model;

import java.util.List;

/**
 * 铜板打赏返回实体
 */
public class CoinRewardModel {
	private List<CoinRewardListModel> list;
	private CoinRewardStatModel stat;
	public List<CoinRewardListModel> getList() {
		return list;
	}
	public void setList(List<CoinRewardListModel> list) {
		this.list = list;
	}
	public CoinRewardStatModel getStat() {
		return stat;
	}
	public void setStat(CoinRewardStatModel stat) {
		this.stat = stat;
	}
	
}
