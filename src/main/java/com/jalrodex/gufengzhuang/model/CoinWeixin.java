/*
 * Holds the appid string of the WeChat payment option.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 微信支付选项
 */
public class CoinWeixin {
	private String appid;

	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}

}
