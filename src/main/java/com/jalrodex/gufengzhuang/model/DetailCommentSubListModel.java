/*
 * Holds one sub-comment with id, u_code, r_u_code, a support count and content. Both name fields
 * fall back to the same placeholder, set at construction and enforced again on read.
 */
package com.jalrodex.gufengzhuang.model;

import com.jalrodex.gufengzhuang.util.StringUtils;

/**
 * 评论详情
 */
public class DetailCommentSubListModel {
	private String id;
	private String u_code;
	/**
	 * Initialised to the placeholder so an instance that is never populated still has a name.
	 */
	private String u_name = "暂无昵称";
	private String r_u_code;
	private String r_u_name = "暂无昵称";
	private String support_num;
	private String content;
	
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
	/**
	 * Returns the placeholder whenever StringUtils.isBlank reports u_name blank, which also covers
	 * a blank value passed to setU_name after construction.
	 */
	public String getU_name() {
		if (StringUtils.isBlank(u_name)) {
			return "暂无昵称";
		}
		return u_name;
	}
	public void setU_name(String u_name) {
		this.u_name = u_name;
	}
	public String getR_u_code() {
		return r_u_code;
	}
	public void setR_u_code(String r_u_code) {
		this.r_u_code = r_u_code;
	}
	/**
	 * Applies the same fallback as getU_name, here to r_u_name.
	 */
	public String getR_u_name() {
		if (StringUtils.isBlank(r_u_name)) {
			return "暂无昵称";
		}
		return r_u_name;
	}
	public void setR_u_name(String r_u_name) {
		this.r_u_name = r_u_name;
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

}
