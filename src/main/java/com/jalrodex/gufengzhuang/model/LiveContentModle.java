/*
 * Carries one live-stream post: its id, the teacher's code, avatar and name, the time, the kind,
 * title, brief, content and images, its comment and support counts, and its top, praise and
 * isSpand flags. Unlike most models here, the counts are ints, so they can be incremented
 * directly. Values that are never set default to 0 or false, and image stays null.
 */
package com.jalrodex.gufengzhuang.model;

import java.util.List;

/**
 * 直播内容实体
 */
public class LiveContentModle {
	private String id;
	private String t_code;
	private String t_avatar;
	private String t_name;
	private String rec_time;
	private String kind;
	private String title;
	private String brief;
	private String content;
	private List<String> image;
	/**
	 * This is an int here, while DetailCommentListModel and NewsYaoWenModel keep counts as text.
	 */
	private int comment_num;
	private int support_num;
	private boolean top;
	private boolean praise;
	/**
	 * This is an int, not a boolean, and it starts at 0 until it is set.
	 */
	private int isSpand;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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
	public int getComment_num() {
		return comment_num;
	}
	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
	public int getSupport_num() {
		return support_num;
	}
	public void setSupport_num(int support_num) {
		this.support_num = support_num;
	}
	public boolean isTop() {
		return top;
	}
	public void setTop(boolean top) {
		this.top = top;
	}
	public boolean isPraise() {
		return praise;
	}
	public void setPraise(boolean praise) {
		this.praise = praise;
	}
	/**
	 * The getter keeps the field's odd name, so any code reading it must use getIsSpand.
	 */
	public int getIsSpand() {
		return isSpand;
	}
	public void setIsSpand(int isSpand) {
		this.isSpand = isSpand;
	}

}
