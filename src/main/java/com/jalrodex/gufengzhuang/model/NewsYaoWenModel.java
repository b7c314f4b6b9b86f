/*
 * Holds one news row: its id, time, is_imp text, content, comment count as text and favorite flag.
 * The favorite flag is a boolean that defaults to false. is_imp stays a string.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 资讯（要闻/内参）实体
 */
public class NewsYaoWenModel {
	private String id;
	private String rec_time;
	private String is_imp;
	private String content;
	private String comment_num;
	private boolean favorite;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getComment_num() {
		return comment_num;
	}
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
	public boolean isFavorite() {
		return favorite;
	}
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

}
