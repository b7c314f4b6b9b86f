/*
 * Holds two int totals, all_num and all_coin; because they are primitives, values never set read
 * as 0, not null.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 铜板打赏返回信息stat实体
 */
public class CoinRewardStatModel {
	private int all_num;
	private int all_coin;
	public int getAll_num() {
		return all_num;
	}
	public void setAll_num(int all_num) {
		this.all_num = all_num;
	}
	public int getAll_coin() {
		return all_coin;
	}
	public void setAll_coin(int all_coin) {
		this.all_coin = all_coin;
	}
	
}
