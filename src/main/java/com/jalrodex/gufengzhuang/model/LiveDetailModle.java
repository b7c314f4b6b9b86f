/*
 * Carries a live post's detail view: the teacher's code, avatar, name and price, the time, the
 * kind, the title, brief and content, the images, the support count, and the follow and favorite
 * flags. It shares many field names with LiveContentModle but not their types.
 */
package com.jalrodex.gufengzhuang.model;

import java.util.List;

/**
 * 直播详情实体
 */
public class LiveDetailModle {
	private String t_code;
	private String t_avatar;
	private String t_name;
	/**
	 * The price is stored as text.
	 */
	private String t_price;
	private String rec_time;
	private String kind;
	private String title;
	private String brief;
	private String content;
	private List<String> image;
	/**
	 * This count is a String here but an int in LiveContentModle, so copying it between the two
	 * needs a conversion.
	 */
	private String support_num;
	private boolean follow;
	/**
	 * This defaults to false when it is absent.
	 */
	private boolean favorite;

	public String getT_code() {
		return t_code;
	}
	public void setT_code(String t_code) {
		this.t_code = t_code;
	}
	public String getT_avatar() {
		return t_avatar;
	}
	public void setT_avatar(String t_avatar) {
		this.t_avatar = t_avatar;
	}
	public String getT_name() {
		return t_name;
	}
	public void setT_name(String t_name) {
		this.t_name = t_name;
	}
	public String getT_price() {
		return t_price;
	}
	public void setT_price(String t_price) {
		this.t_price = t_price;
	}
	public String getRec_time() {
		return rec_time;
	}
	public void setRec_time(String rec_time) {
		this.rec_time = rec_time;
	}
	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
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
	public String getSupport_num() {
		return support_num;
	}
	public void setSupport_num(String support_num) {
		this.support_num = support_num;
	}
	public boolean isFollow() {
		return follow;
	}
	public void setFollow(boolean follow) {
		this.follow = follow;
	}
	public boolean isFavorite() {
		return favorite;
	}
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

}
