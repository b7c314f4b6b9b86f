/*
 * Represents one followed entry by t_code with its t_avatar, t_name and t_brief, plus a follow
 * flag that records whether it is currently followed.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 我的关注实体
 */
public class MyCareModel {
	
	private String t_code;
	private String t_avatar;
	private String t_name;
	private String t_brief;
	
	/**
	 * Defaults to true, so each new instance starts as followed; setFollow(false) changes only
	 * this flag.
	 */
	private boolean follow = true;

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

	public String getT_brief() {
		return t_brief;
	}

	public void setT_brief(String t_brief) {
		this.t_brief = t_brief;
	}

	public boolean isFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}
	
}
