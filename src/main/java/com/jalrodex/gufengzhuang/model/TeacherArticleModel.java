/*
 * Extends LiveContentModle with a single String field, price_see, and its plain accessors.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 老师文章实体
 */
public class TeacherArticleModel extends LiveContentModle {
	private String price_see;

	public String getPrice_see() {
		return price_see;
	}
	public void setPrice_see(String price_see) {
		this.price_see = price_see;
	}

}
