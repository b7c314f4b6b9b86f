/*
 * Holds one home banner's image and the page it points to, both as plain strings.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 首页轮播图实体
 */
public class HomeBannerModel {
	private String image;
	private String page;

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}

}
