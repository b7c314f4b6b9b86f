/*
 * Holds one teacher's detail record: twelve String fields plus a List<String> tag, each with a
 * plain getter and setter and no checks. Counts such as live_num, support_num and follow_num are
 * kept as text, so arithmetic on them needs a parse first, and that parse must handle a null or
 * non-numeric value.
 */
package com.jalrodex.gufengzhuang.model;

import java.util.List;

/**
 * 老师详情实体
 */
public class TeacherDetailModel {
	private String code;
	private String avatar;
	private String nickname;
	private String brief;
	/**
	 * setTag keeps the list it is given, not a copy, so later changes to that list show through
	 * getTag; until it is set, the field is null.
	 */
	private List<String> tag;
	private String cert;
	private String live_num;
	private String support_num;
	private String follow_num;
	/**
	 * A String here, whereas TeacherModel keeps follow as a boolean, so moving a value between the
	 * two models needs an explicit conversion.
	 */
	private String follow;
	private String can_a;
	private String can_l_c;
	private String price_c_a;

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
	public String getCert() {
		return cert;
	}
	public void setCert(String cert) {
		this.cert = cert;
	}
	public String getLive_num() {
		return live_num;
	}
	public void setLive_num(String live_num) {
		this.live_num = live_num;
	}
	public String getSupport_num() {
		return support_num;
	}
	public void setSupport_num(String support_num) {
		this.support_num = support_num;
	}
	public String getFollow_num() {
		return follow_num;
	}
	public void setFollow_num(String follow_num) {
		this.follow_num = follow_num;
	}
	public String getFollow() {
		return follow;
	}
	public void setFollow(String follow) {
		this.follow = follow;
	}
	public String getCan_a() {
		return can_a;
	}
	public void setCan_a(String can_a) {
		this.can_a = can_a;
	}
	public String getCan_l_c() {
		return can_l_c;
	}
	public void setCan_l_c(String can_l_c) {
		this.can_l_c = can_l_c;
	}
	public String getPrice_c_a() {
		return price_c_a;
	}
	public void setPrice_c_a(String price_c_a) {
		this.price_c_a = price_c_a;
	}

}
