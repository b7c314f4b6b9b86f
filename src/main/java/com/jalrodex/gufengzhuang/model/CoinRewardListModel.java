/*
 * Holds one reward list entry's avatar string, with a getter and a setter.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 铜板打赏返回信息list实体
 */
public class CoinRewardListModel {
	private String u_avatar;

	public String getU_avatar() {
		return u_avatar;
	}
	public void setU_avatar(String u_avatar) {
		this.u_avatar = u_avatar;
	}

}
