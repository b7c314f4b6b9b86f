/*
 * Describes one purchased VIP record: an id; t_code with t_avatar, t_name and t_brief; a begin and
 * an end time kept as strings; and two totals. The accessors do no parsing or validation of the
 * times or totals.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 我购买的VIP实体
 */
public class MyBuyVipModel {
	
	private String id;

	private String t_code;
	private String t_avatar;
	private String t_name;
	private String t_brief;
	
	private String end_time;
	private String beg_time;
	
	/**
	 * Boxed, so it stays null until set; unboxing getAll_num() into an int before setAll_num is
	 * called throws NullPointerException.
	 */
	private Integer all_num;
	/**
	 * A primitive double, unlike all_num, so it reads 0.0 when it is never set.
	 */
	private double all_coin;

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
	
	public String getBeg_time() {
		return beg_time;
	}
	public void setBeg_time(String beg_time) {
		this.beg_time = beg_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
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

	public Integer getAll_num() {
		return all_num;
	}

	public void setAll_num(Integer all_num) {
		this.all_num = all_num;
	}

	public double getAll_coin() {
		return all_coin;
	}

	public void setAll_coin(double all_coin) {
		this.all_coin = all_coin;
	}

}
