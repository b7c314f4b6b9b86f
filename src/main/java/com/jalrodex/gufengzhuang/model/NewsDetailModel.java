/*
 * Carries a news article's detail: the title, source, time, is_imp flag, favorite state, support
 * count, content and images. Flags and counts here are strings, not booleans or numbers.
 */
package com.jalrodex.gufengzhuang.model;

import java.util.List;

/**
 * 资讯详情实体
 */
public class NewsDetailModel {
	private String title;
	private String source;
	private String rec_time;
	private String is_imp;
	/**
	 * This is a String here, while NewsYaoWenModel holds favorite as a boolean, so the two need
	 * conversion between them.
	 */
	private String favorite;
	private String support_num;
	private String content;
	/**
	 * This stays null until it is set, and the setter keeps the caller's list rather than copying
	 * it.
	 */
	private List<String> image;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getRec_time() {
		return rec_time;
	}
	public void setRec_time(String rec_time) {
		this.rec_time = rec_time;
	}
	public String getIs_imp() {
		return is_imp;
	}
	public void setIs_imp(String is_imp) {
		this.is_imp = is_imp;
	}
	public String getFavorite() {
		return favorite;
	}
	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}
	public String getSupport_num() {
		return support_num;
	}
	public void setSupport_num(String support_num) {
		this.support_num = support_num;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public List<String> getImage() {
		return image;
	}
	public void setImage(List<String> image) {
		this.image = image;
	}

}
