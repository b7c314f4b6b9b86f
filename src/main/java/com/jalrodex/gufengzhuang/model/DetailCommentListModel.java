/*
 * Carries one row of a comment list: the id, the author's code, name and avatar, the content, the
 * time, the support count and the nested sub-entries. All scalar values are strings, so counts
 * must be parsed before any arithmetic.
 */
package com.jalrodex.gufengzhuang.model;

import java.util.List;

/**
 * 评论列表项
 */
public class DetailCommentListModel {
	private String id;
	private String u_code;
	private String u_name;
	private String u_avatar;
	private String content;
	private String rec_time;
	/**
	 * This is text here, unlike the int counts in LiveContentModle.
	 */
	private String support_num;
	/**
	 * This is null until it is set. The caller's list is stored as given, so later edits to that
	 * list show through.
	 */
	private List<DetailCommentSubListModel> sub_list;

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
	public String getSupport_num() {
		return support_num;
	}
	public void setSupport_num(String support_num) {
		this.support_num = support_num;
	}
	public List<DetailCommentSubListModel> getSub_list() {
		return sub_list;
	}
	public void setSub_list(List<DetailCommentSubListModel> sub_list) {
		this.sub_list = sub_list;
	}

}
