/*
 * Wraps the single string cd_id returned for a live purchase.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 购买直播返回实体
 */
public class LivePurchaseModel {
	private String cd_id;

	public String getCd_id() {
		return cd_id;
	}

	public void setCd_id(String cd_id) {
		this.cd_id = cd_id;
	}
	
}
