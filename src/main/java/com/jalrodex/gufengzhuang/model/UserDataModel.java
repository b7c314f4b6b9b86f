/*
 * Holds user data as thirteen String fields with plain getters and setters. Only u_code and
 * u_token start as ""; every other field starts null, so code reading those must handle null.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 用户信息实体
 */
public class UserDataModel {
	/**
	 * Starting as "" lets a fresh instance be compared with equals or concatenated without a null
	 * check; setU_code(null) still stores null, because the setter has no guard.
	 */
	private String u_code = "";
	private String u_token = "";
	/**
	 * Plain text. StringUtils.isMobile and phone4ToStar both accept null: isMobile gives false and
	 * phone4ToStar returns the value unchanged.
	 */
	private String mobile;
	private String nickname;
	private String avatar;
	private String brief;
	private String sex;
	private String fund;
	private String invt_time;
	private String invt_style;
	private String risk_rating;
	private String push_type;
	private String push_id;

	public String getU_code() {
		return u_code;
	}
	public void setU_code(String u_code) {
		this.u_code = u_code;
	}
	public String getU_token() {
		return u_token;
	}
	public void setU_token(String u_token) {
		this.u_token = u_token;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getFund() {
		return fund;
	}
	public void setFund(String fund) {
		this.fund = fund;
	}
	public String getInvt_time() {
		return invt_time;
	}
	public void setInvt_time(String invt_time) {
		this.invt_time = invt_time;
	}
	public String getInvt_style() {
		return invt_style;
	}
	public void setInvt_style(String invt_style) {
		this.invt_style = invt_style;
	}
	public String getRisk_rating() {
		return risk_rating;
	}
	public void setRisk_rating(String risk_rating) {
		this.risk_rating = risk_rating;
	}
	public String getPush_type() {
		return push_type;
	}
	public void setPush_type(String push_type) {
		this.push_type = push_type;
	}
	public String getPush_id() {
		return push_id;
	}
	public void setPush_id(String push_id) {
		this.push_id = push_id;
	}

}
