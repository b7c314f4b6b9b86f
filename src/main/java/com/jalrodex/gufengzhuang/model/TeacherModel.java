/*
 * Holds one teacher list entry: five reference fields and a boolean follow, all with plain
 * accessors. follow reads false until it is set. tag is stored by reference, not copied, and is
 * null until setTag is called.
 */
package com.jalrodex.gufengzhuang.model;

import java.util.List;

/**
 * 老师（讲师）实体
 */
public class TeacherModel {
	private String code;
	private String avatar;
	private String nickname;
	private String brief;
	private List<String> tag;
	private boolean follow;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public List<String> getTag() {
		return tag;
	}
	public void setTag(List<String> tag) {
		this.tag = tag;
	}
	public boolean isFollow() {
		return follow;
	}
	public void setFollow(boolean follow) {
		this.follow = follow;
	}

}
