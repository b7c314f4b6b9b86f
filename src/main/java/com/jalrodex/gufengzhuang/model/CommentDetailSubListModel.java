/*
 * Carries one comment entry as strings: its id and content, the u_code author's name and avatar,
 * the matching r_u_* fields, rec_time and a support count. Each getter returns its field as stored
 * except getSupport_num, which substitutes a default so callers get a count even when none was
 * supplied.
 */
package com.jalrodex.gufengzhuang.model;

import com.jalrodex.gufengzhuang.util.StringUtils;

/**
 * 评论详情
 */
public class CommentDetailSubListModel {
	private String id;
	private String u_code;
	private String r_u_code;
	private String content;
	private String rec_time;
	private String u_name;
	private String u_avatar;
	private String r_u_name;
	private String r_u_avatar;
	private String support_num;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getU_code() {
		return u_code;
	}
	public void setU_code(String u_code) {
		this.u_code = u_code;
	}
	public String getR_u_code() {
		return r_u_code;
	}
	public void setR_u_code(String r_u_code) {
		this.r_u_code = r_u_code;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getRec_time() {
		return rec_time;
	}
	public void setRec_time(String rec_time) {
		this.rec_time = rec_time;
	}
	public String getU_name() {
		return u_name;
	}
	public void setU_name(String u_name) {
		this.u_name = u_name;
	}
	public String getU_avatar() {
		return u_avatar;
	}
	public void setU_avatar(String u_avatar) {
		this.u_avatar = u_avatar;
	}
	public String getR_u_name() {
		return r_u_name;
	}
	public void setR_u_name(String r_u_name) {
		this.r_u_name = r_u_name;
	}
	public String getR_u_avatar() {
		return r_u_avatar;
	}
	public void setR_u_avatar(String r_u_avatar) {
		this.r_u_avatar = r_u_avatar;
	}
	/**
	 * Returns "0" whenever StringUtils.isBlank reports support_num blank, so an unset field reads
	 * as "0"; otherwise it returns the stored text unchanged, with no check that it is numeric.
	 */
	public String getSupport_num() {
		if (StringUtils.isBlank(support_num)) {
			return "0";
		}
		return support_num;
	}
	/**
	 * Stores the value as given; a blank value set here still reads back as "0" through
	 * getSupport_num.
	 */
	public void setSupport_num(String support_num) {
		this.support_num = support_num;
	}

}
