/*
 * Holds a code plus coin_avl and coin_frz amounts, all kept as strings, so callers must parse the
 * amounts before doing any arithmetic.
 */
package com.jalrodex.gufengzhuang.model;

public class UserCoinModel {
	private String code;
	private String coin_avl;
	private String coin_frz;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCoin_avl() {
		return coin_avl;
	}
	public void setCoin_avl(String coin_avl) {
		this.coin_avl = coin_avl;
	}
	public String getCoin_frz() {
		return coin_frz;
	}
	public void setCoin_frz(String coin_frz) {
		this.coin_frz = coin_frz;
	}

}
