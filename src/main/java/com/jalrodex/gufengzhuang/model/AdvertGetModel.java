/*
 * Holds the launch advert's resource, its page and its countdown. The setters store values
 * unchecked, so a countdown never set stays 0.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 开机广告实体
 */
public class AdvertGetModel {
	private String resource;
	private String page;
	private int countdown;

	public String getResource() {
		return resource;
	}
	public void setResource(String resource) {
		this.resource = resource;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public int getCountdown() {
		return countdown;
	}
	public void setCountdown(int countdown) {
		this.countdown = countdown;
	}

}
